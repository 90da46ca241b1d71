package ch.talterio.jfw.widgets;

import ch.talterio.jfw.ui.PushButton;

/**
 * A button that runs an action (see ui.PushButton).
 */
public class ActionButton extends PushButton {

    private static final long serialVersionUID = 1L;

    public ActionButton() {
        super();
    }

    public ActionButton(String text) {
        super(text);
    }
}
