package ch.talterio.jastine.fields;

/** A text field (another family's name for it). */
public class TextField extends ch.talterio.jastine.form.TextField {
}
