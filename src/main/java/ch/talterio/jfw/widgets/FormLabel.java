package ch.talterio.jfw.widgets;

import javax.swing.JLabel;

import ch.talterio.jfw.swing.BehaviorField;

/**
 * The label of the widget kit. A text given as a "_Group.Name" key shows its looked-up text; a
 * unit, when set, follows the text. Behaviour 3 hides the label.
 */
public class FormLabel extends JLabel implements FormComboBox, DateChooser, BehaviorField {

    private static final long serialVersionUID = 1L;

    // No initialisers: JLabel's constructor calls setText before they would run.
    private String text;
    private String unit;
    private WidgetSupport support;

    public FormLabel() {
        super();
    }

    public FormLabel(String text) {
        super(text);
    }

    public void setText(String text) {
        this.text = text;
        display(text, unit);
    }

    public void setUnit(String unit) {
        this.unit = unit;
        display(text, unit);
    }

    private void display(String text, String unit) {
        String s = WidgetSupport.text(text);
        if (unit != null) {
            s = (s == null || s.length() == 0) ? unit : s + " " + unit;
        }
        super.setText(s);
    }

    public WidgetSupport getSupport() {
        if (support == null) {
            support = new WidgetSupport(this);
        }
        return support;
    }
}
