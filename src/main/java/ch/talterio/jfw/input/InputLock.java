package ch.talterio.jfw.input;

import javax.swing.JComponent;

/**
 * Keeps a widget from writing to its field while the program itself changes what the widget
 * shows. Locks nest.
 */
public class InputLock {

    private int depth;

    /** The widget is not kept: the lock only counts. */
    public InputLock(JComponent component) {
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
