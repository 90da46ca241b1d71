package ch.talterio.jfw.ui;

import java.awt.LayoutManager;

import ch.talterio.jfw.widgets.FormPanel;

/**
 * A plain panel with the given layout (see FormPanel).
 */
public class AppPanel extends FormPanel {

    private static final long serialVersionUID = 1L;

    public AppPanel(LayoutManager layout) {
        super(layout);
    }
}
