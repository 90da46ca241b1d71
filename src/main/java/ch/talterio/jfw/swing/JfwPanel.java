package ch.talterio.jfw.swing;

import ch.talterio.jfw.widgets.FormPanel;

/**
 * A plain panel (see FormPanel).
 */
public class JfwPanel extends FormPanel {

    private static final long serialVersionUID = 1L;
}
