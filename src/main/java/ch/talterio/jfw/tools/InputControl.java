package ch.talterio.jfw.tools;

/** The proposed input of a field; getNumber reads an empty input as 0. */
public interface InputControl {

    double getNumber();

    Object getInput();

    void setInput(Object value);
}
