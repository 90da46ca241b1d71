package ch.talterio.securities.table;

import javax.swing.JTable;

/** The table of an entry's rows (SecuritiesTableModel); empty until a model is set. */
public class SecuritiesTable extends JTable {

    public SecuritiesTable() {
        super(new SecuritiesTableModel(null, null));
        setSurrendersFocusOnKeystroke(true);
    }

    /** Selects a cell and scrolls it into view. */
    public void selectCell(int row, int column) {
        changeSelection(row, column, false, false);
        scrollRectToVisible(getCellRect(row, column, true));
    }

    /** Whether every row has its required cells filled. */
    public boolean isComplete() {
        SecuritiesTableModel model = (SecuritiesTableModel) getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            if (!model.isRowValid(i)) {
                return false;
            }
        }
        return true;
    }

    /** Drops the edit in progress and the selection, and shows the rows as they are stored. */
    public void clear() {
        if (isEditing()) {
            getCellEditor().cancelCellEditing();
        }
        clearSelection();
        ((SecuritiesTableModel) getModel()).fireTableDataChanged();
    }
}
