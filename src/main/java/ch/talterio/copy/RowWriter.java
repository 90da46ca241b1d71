package ch.talterio.copy;

import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.form.TableField;
import ch.talterio.jastine.model.RowRecord;

/**
 * Writes a filled row into its grid: the row's fields are recomputed and the grid tells its
 * listeners (the list of entries) that its rows changed.
 */
public class RowWriter {

    public static void write(RowRecord record) {
        if (record == null || !(record.getSource() instanceof Table)) {
            return;
        }
        Table row = (Table) record.getSource();
        row.recalculate();
        TableField grid = row.getOwner();
        if (grid != null) {
            grid.fireRowsChanged();
        }
    }
}
