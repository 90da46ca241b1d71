package ch.talterio.jastine.fields;

/** A listener name of one field family; the callback is the one of form.FieldListener. */
public interface ChangeListener extends ch.talterio.jastine.form.FieldListener {
}
