package ch.talterio.jfw.dialog;

import javax.swing.JComponent;

/** A field shown in a dialog: the component where the user enters its value. */
public class DialogField {

    private final JComponent component;

    public DialogField(JComponent component) {
        this.component = component;
    }

    public JComponent getComponent() {
        return component;
    }
}
