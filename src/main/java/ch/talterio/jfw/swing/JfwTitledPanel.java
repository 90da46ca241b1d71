/*
 * Adds nothing to TitledPanel; its single constructor hands the title straight to the superclass.
 */
package ch.talterio.jfw.swing;

import ch.talterio.jfw.widgets.TitledPanel;

/**
 * A titled panel (see widgets.TitledPanel).
 */
public class JfwTitledPanel extends TitledPanel {

    private static final long serialVersionUID = 1L;

    public JfwTitledPanel(String title) {
        super(title);
    }
}
