package ch.talterio.jastine.form;

/** A grid of rows; the base name of the change table. */
public class RBasisTabelle extends FormDocument {
}
