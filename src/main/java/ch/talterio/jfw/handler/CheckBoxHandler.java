/*
 * A key listener that, on Enter, clicks its check box as a mouse click would.
 */
package ch.talterio.jfw.handler;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import ch.talterio.jfw.ui.CheckBox;

/**
 * Lets Enter toggle a check box, as a click does.
 */
public class CheckBoxHandler extends KeyAdapter {

    private final CheckBox checkBox;

    public CheckBoxHandler(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public void keyPressed(KeyEvent e) {
        // A disabled box ignores Enter, leaving the key for others.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && checkBox.isEnabled()) {
            checkBox.doClick();
            // Consuming keeps later key handling from also acting on this Enter.
            e.consume();
        }
    }
}
