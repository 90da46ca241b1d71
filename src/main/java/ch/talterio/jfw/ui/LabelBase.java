/*
 * Adds nothing to FormLabel; the empty and the text constructor both forward unchanged to the
 * superclass.
 */
package ch.talterio.jfw.ui;

import ch.talterio.jfw.widgets.FormLabel;

/**
 * A label (see widgets.FormLabel).
 */
public class LabelBase extends FormLabel {

    private static final long serialVersionUID = 1L;

    public LabelBase() {
        super();
    }

    public LabelBase(String text) {
        super(text);
    }
}
