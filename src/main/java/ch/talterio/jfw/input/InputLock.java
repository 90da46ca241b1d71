package ch.talterio.jfw.input;

import javax.swing.JComponent;

/**
 * Keeps a widget from writing to its field while the program itself changes what the widget
 * shows. Locks nest.
 */
public class InputLock {

    private final JComponent component;
    private int depth;

    public InputLock(JComponent component) {
        this.component = component;
    }

    public JComponent getComponent() {
        return component;
    }

    public void lock() {
        depth++;
    }

    public void unlock() {
        if (depth > 0) {
            depth--;
        }
    }

    public boolean isLocked() {
        return depth > 0;
    }
}
