package ch.talterio.securities.table;

import ch.talterio.I.D.TableLayout;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.field.FieldHandler;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.TableField;
import ch.talterio.jastine.form.TableRow;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.ui.TreeUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * The rows of one grid of an entry as a table: the columns of the layout, each showing the data
 * column its row class names. A value the user enters goes through the field's validation; a
 * rejected value is not stored and its message shown. Without a layout the table is empty.
 */
public class SecuritiesTableModel extends AbstractTableModel {

    private final TableLayout layout;
    private final SecuritiesRow row;
    private final RowRecord tree;
    private final Entries entries = new Entries();

    /** The rows of the entry being edited. */
    public SecuritiesTableModel(TableLayout layout) {
        this(layout, WertschriftenController.getInstance().getDataTree());
    }

    public SecuritiesTableModel(TableLayout layout, RowRecord tree) {
        this.layout = layout;
        this.tree = tree;
        if (layout == null) {
            row = null;
            return;
        }
        try {
            row = (SecuritiesRow) layout.getRowClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("row class " + layout.getRowClass(), e);
        }
        row.tree = tree;
        row.columnKeys = layout.getColumnKeys();
        entries.keep();
    }

    /** The grid the rows come from, or null; the grid checks its rows with this table's row. */
    public TableField getTableInfo() {
        TableField grid = row == null ? null : (TableField) tree.getNode("child(" + row.getTableName() + ")");
        if (grid != null) {
            grid.setRowCheck(row);
        }
        return grid;
    }

    public SecuritiesRow getRowAt(int index) {
        return row;
    }

    public SecuritiesRow getRecord(int index) {
        return row;
    }

    public boolean isRowValid(int index) {
        return row.isRowValid(index);
    }

    public TableLayout getLayout() {
        return layout;
    }

    public int getRowCount() {
        TableField grid = getTableInfo();
        return grid == null ? 0 : grid.getRowCount();
    }

    public int getColumnCount() {
        return layout == null ? 0 : layout.getColumnKeys().length;
    }

    public String getColumnName(int column) {
        return layout.getHeaderLabels()[column];
    }

    public Object getValueAt(int rowIndex, int column) {
        return row.getText(rowIndex, column);
    }

    public boolean isCellEditable(int rowIndex, int column) {
        Field f = row.getField(rowIndex, column);
        return f != null && f.isEditable() && !f.isReadOnly();
    }

    /**
     * Stores the value through the field's validation (in a code column the number of the chosen
     * text); the row is redrawn with what it computes. A refused value's message is shown at the
     * table, as at a form field.
     */
    public void setValueAt(Object value, int rowIndex, int column) {
        Field f = row.getField(rowIndex, column);
        if (row.getCodes(column) != null && row.getCodes(column).fromDisplay(value) != null) {
            value = row.getCodes(column).fromDisplay(value);
        }
        if (f != null && commit(f, value)) {
            fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }

    /** Hands the value to the field through the handler of the form fields, the table as widget. */
    protected boolean commit(Field f, Object value) {
        JTable table = null;
        for (TableModelListener l : getTableModelListeners()) {
            if (l instanceof JTable) {
                table = (JTable) l;
            }
        }
        return new FieldHandler().store(table, f, value);
    }

    /** The entries the table shows. */
    public Entries getEntries() {
        return entries;
    }

    /**
     * The rows of the table as entries of the entry. What is typed goes into the grid at once;
     * a copy of its rows as last taken over (or as shown first) is kept for rollback.
     */
    public class Entries {

        private final List<TableRow> kept = new ArrayList<TableRow>();

        /** Takes the table's rows over: the entry is recomputed and the table redrawn. */
        public void commit() {
            tree.recalculate();
            keep();
            fireTableDataChanged();
        }

        /** Drops what was typed since: the grid gets back the rows taken over last. */
        public void rollback() {
            TableField grid = getTableInfo();
            if (grid == null) {
                return;
            }
            grid.setRowIndex(kept.size());
            for (int i = 0; i < kept.size(); i++) {
                TreeUtil.copyTree(kept.get(i), grid.getRow(i, true));
            }
        }

        /** Copies of the grid's rows, outside the grid and computing nothing. */
        void keep() {
            kept.clear();
            TableField grid = getTableInfo();
            for (int i = 0; grid != null && i < grid.getRowCount(); i++) {
                TableRow copy = grid.makeRow();
                copy.deactivateAll();
                copy.setTable(null);
                TreeUtil.copyTree(grid.getRowAt(i), copy);
                kept.add(copy);
            }
        }
    }
}
