package ch.talterio.jfw.renderer;

import javax.swing.JCheckBox;

import ch.talterio.jastine.ui.CheckBoxDecorator;

/**
 * The look of a check box on a form (see jastine.ui.CheckBoxDecorator), for the given box.
 */
public class CheckBoxRenderer extends CheckBoxDecorator {

    public CheckBoxRenderer(JCheckBox box) {
    }
}
