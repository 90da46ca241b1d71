/*
 * A label without text, built through AbstractLabel and so through FormLabel.
 */
package ch.talterio.jfw.components;

/**
 * A label (see widgets.FormLabel).
 */
public class Label extends AbstractLabel {

    private static final long serialVersionUID = 1L;

    public Label() {
        super();
    }
}
