package ch.talterio.jastine.display;

import ch.talterio.jfw.renderer.ComboBoxRenderer;

/**
 * The renderer of a choice box (see jfw.renderer.ComboBoxRenderer).
 */
public class ChoiceRenderer extends ComboBoxRenderer {

    private static final long serialVersionUID = 1L;
}
