package ch.talterio.jastine.form;

/** A text field (another family's name for it). */
public class RBearbeitungsfeld extends TextField {
}
