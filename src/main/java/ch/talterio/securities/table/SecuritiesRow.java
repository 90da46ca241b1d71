package ch.talterio.securities.table;

import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.securities.FormValidator.ValidationError;

/**
 * The kind of row a table of an entry shows: the grid of the entry the rows come from and the
 * data column (child) of each table column. The model it belongs to hands it the entry's data
 * tree and the column header keys; every question names the row index.
 */
public class SecuritiesRow {

    private final String tableName;
    private final String[] children;
    RowRecord tree;
    String[] columnKeys;

    protected SecuritiesRow(String tableName, String[] children) {
        this.tableName = tableName;
        this.children = children;
    }

    /** The name of the grid in the entry, e.g. WE0_TblErtraege. */
    public String getTableName() {
        return tableName;
    }

    /** The data column shown in the table column. */
    public String getChildName(int column) {
        return children[column];
    }

    /** The field of a cell, or null when the row or column has none. */
    public Field getField(int row, int column) {
        return tree.getField("child(" + tableName + ").rowAt[" + row + "].child(" + children[column] + ")");
    }

    /** A cell that holds a value takes part in the dialog's validation. */
    public boolean isValidatedCell(int row, int column) {
        Field f = getField(row, column);
        return f != null && f.getObjectValue() != null;
    }

    /**
     * The first column of the row that must be filled and is empty: its header key, row and
     * column; null when there is none.
     */
    public ValidationError getError(int row) {
        for (int column = 0; column < columnKeys.length; column++) {
            Field f = getField(row, column);
            if (f != null && f.getIsMandatory() && !f.hasValue()) {
                return new ValidationError(columnKeys[column], row, column);
            }
        }
        return null;
    }

    public boolean isRowValid(int row) {
        return getError(row) == null;
    }
}
