package ch.talterio.jastine.fields;

/** A number field whose digits can be set; implemented by NumberField. */
public interface DecimalField {

    void setDigits(int digits);
}
