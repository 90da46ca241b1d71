package ch.talterio.jastine.ui;

import ch.talterio.jfw.renderer.ComboBoxRenderer;

/**
 * The decoration of a code combo: its entries shown as its display mode says (see
 * jfw.renderer.ComboBoxRenderer).
 */
public class ComboDecorator extends ComboBoxRenderer {

    private static final long serialVersionUID = 1L;
}
