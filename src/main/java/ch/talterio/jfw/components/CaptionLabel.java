/*
 * A FormLabel subclass adding no behavior; both constructors, with or without text, only pass
 * through to FormLabel.
 */
package ch.talterio.jfw.components;

import ch.talterio.jfw.widgets.FormLabel;

/**
 * A label (see widgets.FormLabel).
 */
public class CaptionLabel extends FormLabel {

    private static final long serialVersionUID = 1L;

    public CaptionLabel() {
        super();
    }

    public CaptionLabel(String text) {
        super(text);
    }
}
