package ch.talterio.securities;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.form.FormDocument;

/**
 * Row navigation over the grid of entries being edited (the controller's current key). -1 means
 * "none". An index past the grid's last row is a new entry not yet stored.
 */
public class EntryIndex {

    private EntryIndex() {
    }

    private static FormDocument getGrid() {
        return Application.getInstance().getData()
                .get(WertschriftenController.getInstance().getCurrentKey());
    }

    /** The row after the index; getNextIndex(-1) is the first row. */
    public static int getNextIndex(int index) {
        int next = index + 1;
        return next < getGrid().getRowCount() ? next : -1;
    }

    /** The row before the index (the last row for a new entry). */
    public static int getPreviousIndex(int index) {
        int previous = Math.min(index, getGrid().getRowCount()) - 1;
        return previous >= 0 ? previous : -1;
    }

    /** Where a new entry goes after the one at the index was saved: after the last row. */
    public static int getNewIndex(int index) {
        return Math.max(index + 1, getGrid().getRowCount());
    }

    /** The entry at the index was deleted: its row leaves the grid, the rows after it move up. */
    public static void recordDeletion(int index) {
        getGrid().removeRow(index);
    }
}
