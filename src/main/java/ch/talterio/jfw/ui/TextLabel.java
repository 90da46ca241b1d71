/*
 * A label that only forwards to LabelBase; the text constructor passes its text on unchanged.
 */
package ch.talterio.jfw.ui;

/**
 * A label (see widgets.FormLabel).
 */
public class TextLabel extends LabelBase {

    private static final long serialVersionUID = 1L;

    public TextLabel() {
        super();
    }

    public TextLabel(String text) {
        super(text);
    }
}
