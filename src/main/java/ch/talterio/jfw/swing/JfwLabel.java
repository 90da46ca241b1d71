/*
 * Adds nothing to FormLabel; its no-argument constructor only forwards to the superclass.
 */
package ch.talterio.jfw.swing;

import ch.talterio.jfw.widgets.FormLabel;

/**
 * A label (see widgets.FormLabel).
 */
public class JfwLabel extends FormLabel {

    private static final long serialVersionUID = 1L;

    public JfwLabel() {
        super();
    }
}
