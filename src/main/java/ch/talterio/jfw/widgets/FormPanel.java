package ch.talterio.jfw.widgets;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import ch.talterio.jfw.swing.BehaviorField;

/**
 * The plain panel of the widget kit. Behaviour 3 hides it with everything on it; any other code
 * shows it.
 */
public class FormPanel extends JPanel implements BehaviorField {

    private static final long serialVersionUID = 1L;

    private final WidgetSupport support = new WidgetSupport(this);

    public FormPanel() {
        super();
    }

    public FormPanel(LayoutManager layout) {
        super(layout);
    }

    public WidgetSupport getSupport() {
        return support;
    }
}
