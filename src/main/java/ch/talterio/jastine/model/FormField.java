package ch.talterio.jastine.model;

/** A listener name of one field family; the callback is the one of form.FieldListener. */
public interface FormField extends ch.talterio.jastine.form.FieldListener {
}
