package ch.talterio.jfw.swing;

import ch.talterio.jfw.ui.PushButton;

/**
 * The OK button of a dialog.
 */
public class OkButton extends PushButton {

    private static final long serialVersionUID = 1L;

    public OkButton() {
        super("_buttonOk");
    }
}
