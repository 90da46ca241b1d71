/*
 * A TextLabel with no changes; only the no-argument constructor is offered.
 */
package ch.talterio.jfw.widgets;

import ch.talterio.jfw.ui.TextLabel;

/**
 * A label (see widgets.FormLabel).
 */
public class FieldLabel extends TextLabel {

    private static final long serialVersionUID = 1L;

    public FieldLabel() {
        super();
    }
}
