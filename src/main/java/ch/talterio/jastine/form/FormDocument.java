package ch.talterio.jastine.form;

/** A grid of rows (the name most callers use for TableField). */
public class FormDocument extends TableField {
}
