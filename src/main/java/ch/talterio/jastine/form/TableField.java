package ch.talterio.jastine.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ch.talterio.jastine.Application;
import ch.talterio.jastine.Settings;
import ch.talterio.securities.table.SecuritiesRow;

/**
 * A grid: a field of its form that holds rows. Rows are made by the row factory hooks
 * (getRow/addRow → newRow → createRow), which a grid overrides to make its own row form; the
 * row type name is the grid's name with "Tbl" replaced by "Row". A look-up by name passes on to
 * the grid's form. Table listeners hear rows being added and removed; column listeners hear a
 * cell of their column change in any row.
 */
public class TableField extends Field {

    private final List<TableRow> rows = new ArrayList<TableRow>();
    private final List<FieldListener> rowListeners = new ArrayList<FieldListener>();
    private final Map<String, List<FieldListener>> columnListeners = new HashMap<String, List<FieldListener>>();
    private SecuritiesRow rowCheck;

    /** Registers the grid in its form (the grids' name for initialize). */
    public void initComponents() {
        initialize();
    }

    // ---- rows ---------------------------------------------------------------------------------

    public int getRowCount() {
        return rows.size();
    }

    /** The row at the index, or null when there is none. */
    public TableRow getRowAt(int index) {
        if (index < 0 || index >= rows.size()) {
            return null;
        }
        return rows.get(index);
    }

    public int indexOf(FieldContainer row) {
        return rows.indexOf(row);
    }

    public Iterator<TableRow> rows() {
        return new ArrayList<TableRow>(rows).iterator();
    }

    public Iterator<TableRow> rowIterator() {
        return rows();
    }

    /** The row type name: the grid's name with "Tbl" replaced by "Row". */
    public String getRowType() {
        String n = getName();
        return n == null ? null : n.replace("Tbl", "Row");
    }

    /** The row at the index; with create, missing rows up to it are added. */
    public Table getRow(int index, boolean create) {
        if (index < 0) {
            return null;
        }
        while (create && rows.size() <= index) {
            addRow();
        }
        return getRowAt(index);
    }

    /** Keeps the first count rows and drops the others. */
    public void setRowIndex(int count) {
        boolean changed = false;
        while (rows.size() > Math.max(count, 0)) {
            rows.remove(rows.size() - 1).deactivateAll();
            changed = true;
        }
        if (changed) {
            fireRowsChanged();
        }
    }

    /** Adds a new row at the end and returns it; the row computes what it can from its entry. */
    public TableRow addRow() {
        TableRow row = makeRow();
        rows.add(row);
        row.recalculate();
        fireRowsChanged();
        return row;
    }

    /** Makes a row through the factory hooks without adding it. */
    public TableRow makeRow() {
        return (TableRow) newRow(getRowType());
    }

    public void removeRow(int index) {
        if (index >= 0 && index < rows.size()) {
            rows.remove(index).deactivateAll();
            fireRowsChanged();
        }
    }

    public void removeAllRows() {
        setRowIndex(0);
    }

    /** Row factory; by default createRow. */
    public Table newRow(String type) {
        return createRow(type);
    }

    /** Row factory: a plain row named after the type, linked to this grid and initialised. */
    public Table createRow(String type) {
        TableRow row = new TableRow();
        row.setName(type);
        row.setTable(this);
        row.initialize();
        return row;
    }

    /** The row check of the table that shows the rows (SecuritiesTableModel sets it). */
    public void setRowCheck(SecuritiesRow rowCheck) {
        this.rowCheck = rowCheck;
    }

    /** Whether no row misses a value it must have (SecuritiesRow.getError); true while no table shows the rows. */
    public boolean isComplete() {
        for (int i = 0; rowCheck != null && i < rows.size(); i++) {
            if (!rowCheck.isRowValid(i)) {
                return false;
            }
        }
        return true;
    }

    public boolean hasValue() {
        return !rows.isEmpty();
    }

    public Object getObjectValue() {
        return null;
    }

    /** The row holding this grid. */
    public Table getParentRow() {
        FieldContainer p = getParent();
        return p instanceof Table ? (Table) p : null;
    }

    public Settings getSettings() {
        return Application.getInstance().getSettings();
    }

    public Settings getModel() {
        return getSettings();
    }

    // ---- sums ---------------------------------------------------------------------------------

    /** Sum of the column over all rows; empty cells count 0. */
    public double getColumnSum(String column) {
        double sum = 0.0;
        for (TableRow row : rows) {
            sum += row.getDouble(column);
        }
        return sum;
    }

    public double sumColumn(String column) {
        return getColumnSum(column);
    }

    public double getColumnTotal(String column) {
        return getColumnSum(column);
    }

    /** Sum of the column over the rows that matchesRow accepts for the check id. */
    public double sumColumn(String column, int checkId) {
        double sum = 0.0;
        for (TableRow row : new ArrayList<TableRow>(rows)) {
            if (matchesRow(row, checkId)) {
                sum += row.getDouble(column);
            }
        }
        return sum;
    }

    public double sumByType(String column, int checkId) {
        return sumColumn(column, checkId);
    }

    /** Row test of sumColumn; a grid with check ids overrides it. */
    public boolean matchesRow(Table row, int checkId) {
        return false;
    }

    // ---- listeners ----------------------------------------------------------------------------

    /** Table listeners hear rows being added and removed. */
    public void addListener(FieldListener listener) {
        if (listener != null && !rowListeners.contains(listener)) {
            rowListeners.add(listener);
        }
    }

    public void removeListener(FieldListener listener) {
        rowListeners.remove(listener);
    }

    public void addRowListener(FieldListener listener) {
        addListener(listener);
    }

    public void removeRowListener(FieldListener listener) {
        removeListener(listener);
    }

    public void addColumnListener(FieldListener listener, String column) {
        List<FieldListener> l = columnListeners.get(column);
        if (l == null) {
            l = new ArrayList<FieldListener>();
            columnListeners.put(column, l);
        }
        if (!l.contains(listener)) {
            l.add(listener);
        }
    }

    public void removeColumnListener(FieldListener listener, String column) {
        List<FieldListener> l = columnListeners.get(column);
        if (l != null) {
            l.remove(listener);
        }
    }

    public void addColumnDependent(FieldListener listener, String column) {
        addColumnListener(listener, column);
    }

    public void removeColumnDependent(FieldListener listener, String column) {
        removeColumnListener(listener, column);
    }

    /** Tells the table listeners that rows were added or removed. */
    public void fireRowsChanged() {
        for (FieldListener l : new ArrayList<FieldListener>(rowListeners)) {
            l.fieldChanged(this);
        }
        for (FieldContainer c = getParent(); c != null; c = c.getParent()) {
            c.childChanged(this);
        }
    }

    /** A cell of one of this grid's rows changed: tell that column's listeners. */
    protected void childChanged(Field field) {
        if (field.getParent() != null && field.getParent().getParent() == this) {
            List<FieldListener> l = columnListeners.get(field.getKey());
            if (l != null) {
                for (FieldListener listener : new ArrayList<FieldListener>(l)) {
                    listener.fieldChanged(field);
                }
            }
        }
        super.childChanged(field);
    }

    /** A grid has no value of its own to compute. */
    public void recalculate() {
    }

    /** Recomputes every field of every row. */
    public void recalculateRows() {
        for (TableRow row : new ArrayList<TableRow>(rows)) {
            row.recalculate();
        }
    }
}
