package ch.talterio.jfw.context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jfw.dialog.DialogField;
import ch.talterio.jfw.swing.BehaviorField;
import ch.talterio.jfw.validation.FieldValidation;
import ch.talterio.jfw.widgets.WidgetSupport;

/**
 * The dialog fields bound to the data of one record, in dialog order, each with the path of its
 * data field (such as "child(WV0_CName)"). It tells which mandatory fields are still empty, by
 * their label (or path).
 */
public class DataContext implements FieldValidation {

    private final RowRecord record;

    private final Map fields = new LinkedHashMap();

    public DataContext(RowRecord record) {
        this.record = record;
    }

    /** Adds a dialog field bound to the data field at the path. */
    public void addField(DialogField field, String path) {
        fields.put(field, path);
    }

    /** The dialog fields whose data field is mandatory and has no value, with their paths. */
    public Map getEmptyFields() {
        Map empty = new LinkedHashMap();
        for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            Field f = record.getField((String) e.getValue());
            JComponent c = ((DialogField) e.getKey()).getComponent();
            // A widget the user cannot fill (locked, hidden, not applicable) is not demanded.
            boolean open = !(c instanceof BehaviorField) || ((BehaviorField) c).getBehavior() < WidgetSupport.LOCKED;
            if (f != null && open && f.getIsMandatory() && !f.hasValue()) {
                Object label = c.getClientProperty("labeledBy");
                empty.put(e.getKey(), label instanceof JLabel ? ((JLabel) label).getText() : e.getValue());
            }
        }
        return empty;
    }
}
