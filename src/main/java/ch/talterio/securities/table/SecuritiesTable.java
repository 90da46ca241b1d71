package ch.talterio.securities.table;

import ch.talterio.jastine.fields.DecimalField;
import ch.talterio.jfw.format.ValueFormatter;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

/** The table of an entry's rows (SecuritiesTableModel); empty until a model is set. */
public class SecuritiesTable extends JTable {

    public SecuritiesTable() {
        super(new SecuritiesTableModel(null, null));
        setSurrendersFocusOnKeystroke(true);
    }

    /** Numbers are shown on the right, the texts of a code column and other values on the left. */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        if (c instanceof JLabel) {
            SecuritiesRow r = ((SecuritiesTableModel) getModel()).getRowAt(row);
            int m = convertColumnIndexToModel(column);
            boolean number = r != null && r.getField(row, m) instanceof DecimalField && r.getCodes(m) == null;
            ((JLabel) c).setHorizontalAlignment(number ? JLabel.RIGHT : JLabel.LEFT);
        }
        return c;
    }

    /** A code column is edited by choosing one of its texts. */
    public TableCellEditor getCellEditor(int row, int column) {
        SecuritiesRow r = ((SecuritiesTableModel) getModel()).getRowAt(row);
        ValueFormatter codes = r == null ? null : r.getCodes(convertColumnIndexToModel(column));
        if (codes == null) {
            return super.getCellEditor(row, column);
        }
        JComboBox box = new JComboBox();
        for (Object entry : codes.getEntries()) {
            box.addItem(entry.toString());
        }
        return new DefaultCellEditor(box);
    }

    /** An edit starts with the cell's text selected, so that what is typed replaces it. */
    public boolean editCellAt(int row, int column, EventObject e) {
        boolean editing = super.editCellAt(row, column, e);
        if (editing && getEditorComponent() instanceof JTextComponent) {
            ((JTextComponent) getEditorComponent()).selectAll();
        }
        return editing;
    }

    /** A table on a tab that is not shown brings its tab to the front before it takes the focus. */
    public void requestFocus() {
        showTab();
        super.requestFocus();
    }

    private void showTab() {
        for (Component c = this; c.getParent() != null; c = c.getParent()) {
            if (c.getParent() instanceof JTabbedPane) {
                ((JTabbedPane) c.getParent()).setSelectedComponent(c);
            }
        }
    }

    /** Selects a cell (showing its tab) and scrolls it into view. */
    public void selectCell(int row, int column) {
        showTab();
        changeSelection(row, column, false, false);
        scrollRectToVisible(getCellRect(row, column, true));
    }

    /**
     * Drops the edit in progress, the selection and the rows typed since they were last taken
     * over, and shows the rows as they are stored.
     */
    public void clear() {
        if (isEditing()) {
            getCellEditor().cancelCellEditing();
        }
        clearSelection();
        ((SecuritiesTableModel) getModel()).getEntries().rollback();
        ((SecuritiesTableModel) getModel()).fireTableDataChanged();
    }
}
