package ch.talterio.securities;

import ch.talterio.I.D.TableLayout;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.form.TableField;
import ch.talterio.jfw.widgets.BasePanel;
import ch.talterio.jfw.widgets.ScrollPane;
import ch.talterio.securities.table.SecuritiesTable;
import ch.talterio.securities.table.SecuritiesTableModel;

import java.awt.BorderLayout;
import java.awt.Color;

/**
 * The income rows (WE0_TblErtraege) of the entry being edited as a table; rows are added at the
 * end and the selected one is deleted.
 */
public class IncomeListPanel extends BasePanel {

    private final IncomeTable table = new IncomeTable();

    public IncomeListPanel() {
        setLayout(new BorderLayout());
        ScrollPane scroll = new ScrollPane();
        scroll.setViewportView(table);
        scroll.getViewport().setBackground(Color.WHITE);
        add(scroll, BorderLayout.CENTER);
    }

    public IncomeTable getTable() {
        return table;
    }

    /** Deletes the row selected in the table; nothing when none is. */
    public void deleteSelectedRow() {
        int row = table.getSelectedRow();
        if (row >= 0) {
            table.getTableModel().removeRow(row);
        }
    }

    /** The table of the income rows. */
    public static class IncomeTable extends SecuritiesTable {

        public IncomeTable() {
            setModel(new IncomeTableModel(null));
        }

        public IncomeTableModel getTableModel() {
            return (IncomeTableModel) getModel();
        }
    }

    /** The income rows in the columns of a layout. */
    public static class IncomeTableModel extends SecuritiesTableModel {

        public IncomeTableModel(TableLayout layout) {
            super(layout);
        }

        private TableField getGrid() {
            return (TableField) WertschriftenController.getInstance().getDataTree().getNode("child(WE0_TblErtraege)");
        }

        /** Adds an empty income row at the end. */
        public void addRow() {
            getGrid().addRow();
            fireTableDataChanged();
        }

        public void removeRow(int index) {
            getGrid().removeRow(index);
            fireTableDataChanged();
        }
    }
}
