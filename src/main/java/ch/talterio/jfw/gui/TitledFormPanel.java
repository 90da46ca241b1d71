/*
 * A TitledPanel subclass adding no behavior; its only constructor passes the title through to
 * TitledPanel.
 */
package ch.talterio.jfw.gui;

import ch.talterio.jfw.widgets.TitledPanel;

/**
 * A titled panel (see widgets.TitledPanel).
 */
public class TitledFormPanel extends TitledPanel {

    private static final long serialVersionUID = 1L;

    public TitledFormPanel(String title) {
        super(title);
    }
}
