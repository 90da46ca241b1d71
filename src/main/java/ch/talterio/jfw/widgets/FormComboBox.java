package ch.talterio.jfw.widgets;

/**
 * A caption slot of a position form: a text, optionally followed by a unit. The forms fill these
 * slots with labels or with a combo box.
 */
public interface FormComboBox {

    void setText(String text);

    void setUnit(String unit);

    void setBehavior(int behavior);

    void resetBehavior();
}
