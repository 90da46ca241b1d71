package ch.talterio.jfw.swing;

import ch.talterio.jfw.ui.PushButton;

/**
 * The Cancel button of a dialog.
 */
public class CancelButton extends PushButton {

    private static final long serialVersionUID = 1L;

    public CancelButton() {
        super("_buttonCancel");
    }
}
