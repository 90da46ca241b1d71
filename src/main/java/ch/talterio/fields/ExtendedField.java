package ch.talterio.fields;

import ch.talterio.jfw.tools.ValueHolder;

/** A field with its own check of a stored value, used instead of validate when present. */
public interface ExtendedField {

    boolean validateValue(ValueHolder value);
}
