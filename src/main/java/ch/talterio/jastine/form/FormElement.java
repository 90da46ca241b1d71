package ch.talterio.jastine.form;

/** A listener name of one field family; the callback is the one of form.FieldListener. */
public interface FormElement extends ch.talterio.jastine.form.FieldListener {
}
