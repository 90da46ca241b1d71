/*
 * A FormLabel subclass whose two constructors pass an optional text straight to FormLabel, adding
 * no behavior.
 */
package ch.talterio.jfw.components;

import ch.talterio.jfw.widgets.FormLabel;

/**
 * A label (see widgets.FormLabel).
 */
public class AbstractLabel extends FormLabel {

    private static final long serialVersionUID = 1L;

    public AbstractLabel() {
        super();
    }

    public AbstractLabel(String text) {
        super(text);
    }
}
