package ch.talterio.jfw.component;

import ch.talterio.jfw.components.Panel;

/**
 * The panel a position view returns as its content; every titled panel is one.
 */
public class ContentPanel extends Panel {

    private static final long serialVersionUID = 1L;
}
