package ch.talterio.jastine.model;

/** A flag (another family's name for it). */
public class CheckboxField extends ch.talterio.jastine.form.BooleanField {
}
