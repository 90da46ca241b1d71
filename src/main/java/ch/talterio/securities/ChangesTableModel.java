package ch.talterio.securities;

import ch.talterio.I.D.TableLayout;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.TableField;
import ch.talterio.securities.table.SecuritiesTableModel;

/**
 * The change rows of the entry being edited, with one empty row below them: a value typed into
 * it makes a new change row. A value the field rejects leaves no row behind; its message is shown.
 */
public class ChangesTableModel extends SecuritiesTableModel {

    static final String[] COLUMN_KEYS = { "_Veraenderungen.Datum", "_Veraenderungen.Art", "_Veraenderungen.Menge",
            "_Veraenderungen.Grund", "_Veraenderungen.BundMitVst", "_Veraenderungen.BundOhneVst",
            "_Veraenderungen.KantonOhneVst" };

    static final int[] WIDTHS = { 15, 20, 15, 30, 15, 15, 15 };

    public ChangesTableModel() {
        super(new TableLayout("Veraenderungen", ChangesRow.class, COLUMN_KEYS, WIDTHS, null));
    }

    private int getStoredRowCount() {
        return super.getRowCount();
    }

    public int getRowCount() {
        return getTableInfo() == null ? 0 : getStoredRowCount() + 1;
    }

    public boolean isCellEditable(int rowIndex, int column) {
        if (rowIndex == getStoredRowCount()) {
            return true;
        }
        return super.isCellEditable(rowIndex, column);
    }

    public void setValueAt(Object value, int rowIndex, int column) {
        if (rowIndex < getStoredRowCount()) {
            super.setValueAt(value, rowIndex, column);
            return;
        }
        if (value == null || value.toString().trim().length() == 0) {
            return;
        }
        TableField grid = getTableInfo();
        grid.addRow();
        Field f = getRowAt(rowIndex).getField(rowIndex, column);
        if (f == null || !commit(f, value)) {
            grid.removeRow(rowIndex);
        }
        fireTableDataChanged();
    }
}
