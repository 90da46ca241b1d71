package ch.talterio.jfw.components;

import java.awt.Insets;

import ch.talterio.jfw.ui.PushButton;

/**
 * A button with narrow margins, for use next to a field.
 */
public class SmallButton extends PushButton {

    private static final long serialVersionUID = 1L;

    public SmallButton() {
        super();
        setMargin(new Insets(0, 2, 0, 2));
    }
}
