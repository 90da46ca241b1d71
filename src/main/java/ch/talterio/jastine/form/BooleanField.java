package ch.talterio.jastine.form;

import ch.talterio.jastine.fields.NumberField;

/** A flag: the value is 1.0 (set) or 0.0 (not set) as a Double; a flag never set reads 0.0. */
public class BooleanField extends NumberField {

    public Object getObjectValue() {
        Object v = super.getObjectValue();
        return v == null ? (Object) 0.0 : v;
    }

    protected Object normalize(Object v) {
        if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.equalsIgnoreCase("true")) {
                return 1.0;
            }
            if (s.equalsIgnoreCase("false")) {
                return 0.0;
            }
        }
        return super.normalize(v);
    }
}
