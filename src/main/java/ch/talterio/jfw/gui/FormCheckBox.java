package ch.talterio.jfw.gui;

import ch.talterio.jfw.ui.CheckBox;

/**
 * A check box (see ui.CheckBox).
 */
public class FormCheckBox extends CheckBox {

    private static final long serialVersionUID = 1L;
}
