package ch.talterio.jfw.ui;

import ch.talterio.jfw.widgets.FormPanel;

/**
 * A plain panel (see FormPanel).
 */
public class PlainPanel extends FormPanel {

    private static final long serialVersionUID = 1L;
}
