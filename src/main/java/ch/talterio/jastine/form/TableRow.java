package ch.talterio.jastine.form;

/** A row of a grid, as getRowAt returns it. */
public class TableRow extends Table {
}
