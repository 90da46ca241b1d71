package ch.talterio.jastine.model;

import ch.talterio.jfw.context.DataContext;

/**
 * The helper the bound widgets share: it reaches the values of the current data tree by path.
 */
public class TreeHelper {

    private RowRecord record;
    private DataContext context;

    public void setRecord(RowRecord record) {
        this.record = record;
        this.context = null;
    }

    /** The dialog fields bound through this helper, with their paths (for the required-field check). */
    public DataContext getCurrentContext() {
        if (context == null) {
            context = new DataContext(record);
        }
        return context;
    }
}
