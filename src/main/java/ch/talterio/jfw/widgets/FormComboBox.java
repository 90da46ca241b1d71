package ch.talterio.jfw.widgets;

import ch.talterio.jfw.swing.BehaviorField;

/**
 * A caption slot of a position form: a text, optionally followed by a unit. The forms fill these
 * slots with labels or with a combo box.
 */
public interface FormComboBox extends BehaviorField {

    void setText(String text);

    void setUnit(String unit);
}
