package ch.talterio.jfw.swing;

import ch.talterio.jfw.widgets.FormTextField;

/**
 * A text field (see widgets.FormTextField).
 */
public class JfwTextField extends FormTextField {

    private static final long serialVersionUID = 1L;
}
