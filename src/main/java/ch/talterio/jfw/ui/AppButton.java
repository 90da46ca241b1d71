/*
 * Adds nothing to PushButton; its constructor forwards the button text unchanged.
 */
package ch.talterio.jfw.ui;

/**
 * A button (see PushButton).
 */
public class AppButton extends PushButton {

    private static final long serialVersionUID = 1L;

    public AppButton(String text) {
        super(text);
    }
}
