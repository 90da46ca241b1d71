package ch.talterio.securities.table;

import java.util.HashMap;
import java.util.Map;

import ch.talterio.jastine.Application;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jfw.format.ValueFormatter;
import ch.talterio.securities.FormValidator.ValidationError;

/**
 * The kind of row a table of an entry shows: the grid of the entry the rows come from and the
 * data column (child) of each table column. The model it belongs to hands it the entry's data
 * tree and the column header keys; every question names the row index.
 */
public class SecuritiesRow {

    private final String tableName;
    private final String[] children;
    private final Map<String, ValueFormatter> codes = new HashMap<String, ValueFormatter>();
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

    /** The data column shows the texts of the code table, e.g. the income type. */
    protected void setCodeTable(String child, String table) {
        codes.put(child, new ValueFormatter(Application.getInstance().getCodeRegistry().getTable(table)));
    }

    /** The code table's texts of a column, or null when it shows its values as they are. */
    public ValueFormatter getCodes(int column) {
        return codes.get(children[column]);
    }

    /** The text of a cell: in a code column the text of its entry. */
    public String getText(int row, int column) {
        Field f = getField(row, column);
        if (f == null || getCodes(column) == null) {
            return f == null ? null : f.getDisplayText();
        }
        Object text = getCodes(column).toDisplay(f.getObjectValue());
        return text == null ? "" : text.toString();
    }

    /** A cell that holds a value takes part in the dialog's validation. */
    public boolean isValidatedCell(int row, int column) {
        Field f = getField(row, column);
        return f != null && f.getObjectValue() != null;
    }

    /**
     * The first column of the row that must be filled and is empty (a column its computation
     * fills, even with 0, is not; a code column is empty without an entry of its table): its
     * header key, row and column; null when there is none.
     */
    public ValidationError getError(int row) {
        for (int column = 0; column < columnKeys.length; column++) {
            Field f = getField(row, column);
            if (f != null && f.getIsMandatory() && isEmpty(f, column)) {
                return new ValidationError(columnKeys[column], row, column);
            }
        }
        return null;
    }

    private boolean isEmpty(Field f, int column) {
        if (getCodes(column) == null) {
            return !f.hasResult();
        }
        return !(getCodes(column).toDisplay(f.getObjectValue()) instanceof String);
    }

    public boolean isRowValid(int row) {
        return getError(row) == null;
    }
}
