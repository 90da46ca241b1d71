/*
 * A FormLabel subclass that must be given its text, which it passes straight on.
 */
package ch.talterio.jfw.components;

import ch.talterio.jfw.widgets.FormLabel;

/**
 * A label (see widgets.FormLabel).
 */
public class UnitLabel extends FormLabel {

    private static final long serialVersionUID = 1L;

    public UnitLabel(String text) {
        super(text);
    }
}
