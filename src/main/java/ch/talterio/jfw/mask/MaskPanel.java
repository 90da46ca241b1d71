package ch.talterio.jfw.mask;

import ch.talterio.jfw.widgets.FormPanel;

/**
 * An input mask: the panel an income section returns as its content.
 */
public class MaskPanel extends FormPanel {

    private static final long serialVersionUID = 1L;
}
