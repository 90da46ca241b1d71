package ch.talterio.jastine.model;

import java.beans.PropertyChangeListener;

import ch.talterio.jastine.form.Field;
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

    public Field getField(String path) {
        return record == null ? null : record.getField(path);
    }

    public Object getValue(String path) {
        return record == null ? null : record.getValue(path);
    }

    public void addPathListener(PropertyChangeListener l, String path) {
        if (record != null) {
            record.addPathListener(l, path);
        }
    }

    public void removePathListener(PropertyChangeListener l, String path) {
        if (record != null) {
            record.removePathListener(l, path);
        }
    }
}
