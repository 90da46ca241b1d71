package ch.talterio.jastine.controls;

/** A listener name of one field family; the callback is the one of form.FieldListener. */
public interface FieldComponent extends ch.talterio.jastine.form.FieldListener {
}
