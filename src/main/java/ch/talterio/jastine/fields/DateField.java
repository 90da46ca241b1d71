package ch.talterio.jastine.fields;

import ch.talterio.jastine.form.Field;
import ch.talterio.jfw.types.date.DateValue;

/**
 * A date field: the value is a DateValue (java.util.Date and texts in dd.MM.yyyy or yyyy-MM-dd
 * are converted); validators get it as java.util.Date.
 */
public class DateField extends Field {

    protected Object normalize(Object v) {
        if (v instanceof String) {
            String s = ((String) v).trim();
            return s.length() == 0 ? null : DateValue.parse(s);
        }
        return super.normalize(v);
    }

    protected Object computeHead() {
        return getDate();
    }
}
