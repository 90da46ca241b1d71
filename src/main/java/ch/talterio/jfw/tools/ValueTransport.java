package ch.talterio.jfw.tools;

/** The proposed value of a field, as the text fields' validate methods see it. */
public interface ValueTransport {

    Object getValue();

    void setValue(String value);
}
