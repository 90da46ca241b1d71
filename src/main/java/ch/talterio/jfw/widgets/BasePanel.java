package ch.talterio.jfw.widgets;

import java.awt.LayoutManager;

/**
 * A panel that form sections are built on and that a section returns as its content panel.
 */
public class BasePanel extends FormPanel {

    private static final long serialVersionUID = 1L;

    public BasePanel() {
        super();
    }

    public BasePanel(LayoutManager layout) {
        super(layout);
    }
}
