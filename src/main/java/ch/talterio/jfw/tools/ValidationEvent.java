package ch.talterio.jfw.tools;

/** The proposed value of a field, as the change-row fields' validate methods see it. */
public interface ValidationEvent {

    Object getValue();
}
