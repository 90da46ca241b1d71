package ch.talterio.jastine.form;

/** A listener name of one field family; the callback is the one of form.FieldListener. */
public interface FormListener extends ch.talterio.jastine.form.FieldListener {
}
