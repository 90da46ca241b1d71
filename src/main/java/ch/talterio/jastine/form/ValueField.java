package ch.talterio.jastine.form;

/** A field seen through its value and flags; implemented by Field. */
public interface ValueField {

    void setFlags(int flags);

    void setValue(Object value);
}
