package ch.talterio.jfw.swing;

import ch.talterio.jfw.widgets.ActionButton;

/**
 * The OK button of a dialog.
 */
public class OkButton extends ActionButton {

    private static final long serialVersionUID = 1L;

    public OkButton() {
        super("_buttonOk");
    }
}
