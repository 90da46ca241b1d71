package ch.talterio.jfw.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;

/**
 * Table of search results. Typing a text while it has focus selects the first row whose filter
 * column starts with that text (case does not matter).
 */
public class ResultTable extends JTable {

    private int filterColumn = 0;
    private String typed = "";

    public ResultTable() {
        addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (c == KeyEvent.VK_BACK_SPACE) {
                    typed = typed.length() > 0 ? typed.substring(0, typed.length() - 1) : "";
                } else if (!Character.isISOControl(c)) {
                    typed = typed + c;
                } else {
                    return;
                }
                selectMatch(typed);
            }
        });
    }

    /** The model column that typed text is compared with. */
    public void setFilterColumn(int column) {
        filterColumn = column;
        typed = "";
    }

    /** Selects the first row whose filter column starts with the text; false when none does. */
    public boolean selectMatch(String text) {
        String prefix = text.toLowerCase();
        for (int i = 0; i < getRowCount(); i++) {
            Object value = getModel().getValueAt(convertRowIndexToModel(i), filterColumn);
            if (value != null && value.toString().toLowerCase().startsWith(prefix)) {
                setRowSelectionInterval(i, i);
                scrollToSelection();
                return true;
            }
        }
        return false;
    }

    /** The selected row as a row of the model, or -1. */
    public int getSelectedIndex() {
        int row = getSelectedRow();
        return row < 0 ? -1 : convertRowIndexToModel(row);
    }

    /** Scrolls the selected row into view. */
    public void scrollToSelection() {
        int row = getSelectedRow();
        if (row >= 0) {
            scrollRectToVisible(getCellRect(row, 0, true));
        }
    }
}
