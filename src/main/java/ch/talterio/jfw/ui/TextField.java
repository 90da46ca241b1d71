/*
 * Adds nothing of its own: both constructors pass straight to FormTextField, which supplies
 * binding, commit and behaviour codes.
 */
package ch.talterio.jfw.ui;

import javax.swing.text.Document;

import ch.talterio.jfw.widgets.FormTextField;

/**
 * A text field (see widgets.FormTextField).
 */
public class TextField extends FormTextField {

    private static final long serialVersionUID = 1L;

    public TextField() {
        super();
    }

    public TextField(Document document) {
        super(document);
    }
}
