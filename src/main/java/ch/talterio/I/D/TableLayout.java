package ch.talterio.I.D;

import ch.talterio.jfw.Texts;

/**
 * How a table of entries is laid out: the row class that names the data column of
 * each table column, the text keys of the column headers, the headers shown (the keys' texts,
 * wrapping), and the preferred column widths.
 */
public class TableLayout {

    private final Class rowClass;
    private final String[] columnKeys;
    private final String[] headerLabels;
    private final int[] preferredWidths;

    /** The name and the fifth argument are not used by the layout. */
    public TableLayout(String name, Class rowClass, String[] columnKeys, int[] preferredWidths, Object unused) {
        this.rowClass = rowClass;
        this.columnKeys = columnKeys;
        this.preferredWidths = preferredWidths;
        headerLabels = new String[columnKeys.length];
        for (int i = 0; i < columnKeys.length; i++) {
            headerLabels[i] = "<html>" + Texts.getInstance().getText(columnKeys[i]) + "</html>";
        }
    }

    public Class getRowClass() {
        return rowClass;
    }

    /** The header keys; a caller may replace one in place. */
    public String[] getColumnKeys() {
        return columnKeys;
    }

    /** The header texts; a caller may replace one in place. */
    public String[] getHeaderLabels() {
        return headerLabels;
    }

    public int[] getPreferredWidths() {
        return preferredWidths;
    }
}
