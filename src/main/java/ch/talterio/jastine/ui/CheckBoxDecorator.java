package ch.talterio.jastine.ui;

import javax.swing.JCheckBox;

/**
 * The decoration of a check box on a form: it takes the background of the form and paints no
 * focus frame around its text.
 */
public class CheckBoxDecorator {

    public void decorate(JCheckBox box) {
        box.setOpaque(false);
        box.setFocusPainted(false);
    }
}
