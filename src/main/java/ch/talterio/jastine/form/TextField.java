package ch.talterio.jastine.form;

/** A text field: the value is a String; an empty text is no value. */
public class TextField extends Field {

    protected Object normalize(Object v) {
        if (v == null) {
            return null;
        }
        Object n = super.normalize(v);
        String s;
        if (n instanceof String) {
            s = (String) n;
        } else {
            Object old = value;
            value = n;
            s = getStoredText();
            value = old;
        }
        return s == null || s.length() == 0 ? null : s;
    }

    protected Object computeHead() {
        return getText();
    }
}
