package ch.talterio.jastine.form;

/** A grid of rows; the base name of the income table. */
public class TableElement extends FormDocument {
}
