package ch.talterio.jfw.swing;

import ch.talterio.jfw.ui.PushButton;

/**
 * A tool bar button (see ui.PushButton).
 */
public class ToolButton extends PushButton {

    private static final long serialVersionUID = 1L;

    public ToolButton() {
        super();
    }
}
