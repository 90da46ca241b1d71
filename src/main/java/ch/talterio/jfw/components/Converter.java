package ch.talterio.jfw.components;

import ch.talterio.jfw.widgets.ValueConverter;

/**
 * A display converter (see widgets.ValueConverter).
 */
public interface Converter extends ValueConverter {
}
