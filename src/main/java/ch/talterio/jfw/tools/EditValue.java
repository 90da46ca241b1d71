package ch.talterio.jfw.tools;

/** The proposed value of a field; setContent(null) clears the entry. */
public interface EditValue {

    double doubleValue();

    void setContent(Object value);
}
