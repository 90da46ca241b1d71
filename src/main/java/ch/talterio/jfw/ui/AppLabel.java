/*
 * Adds nothing to FormLabel; its one constructor passes the label text straight to the superclass.
 */
package ch.talterio.jfw.ui;

import ch.talterio.jfw.widgets.FormLabel;

/**
 * A label (see widgets.FormLabel).
 */
public class AppLabel extends FormLabel {

    private static final long serialVersionUID = 1L;

    public AppLabel(String text) {
        super(text);
    }
}
