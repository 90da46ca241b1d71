package ch.talterio.jfw.ui;

import javax.swing.JButton;

import ch.talterio.jfw.swing.BehaviorField;
import ch.talterio.jfw.widgets.WidgetSupport;

/**
 * The button of the widget kit. A text given as a "_Group.Name" key shows its looked-up text.
 * Behaviour 0 enables the button, 3 hides it, any other code disables it.
 */
public class PushButton extends JButton implements BehaviorField {

    private static final long serialVersionUID = 1L;

    // No initialiser: JButton's constructor calls setText before it would run.
    private WidgetSupport support;

    public PushButton() {
        super();
    }

    public PushButton(String text) {
        super(text);
    }

    public void setText(String text) {
        super.setText(WidgetSupport.text(text));
    }

    public WidgetSupport getSupport() {
        if (support == null) {
            support = new WidgetSupport(this);
        }
        return support;
    }
}
