/*
 * A PushButton subclass that adds no behavior; its constructor only calls PushButton's.
 */
package ch.talterio.jfw.components;

import ch.talterio.jfw.ui.PushButton;

/**
 * A button (see ui.PushButton).
 */
public class Button extends PushButton {

    private static final long serialVersionUID = 1L;

    public Button() {
        super();
    }
}
