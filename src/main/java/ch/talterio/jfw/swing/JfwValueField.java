package ch.talterio.jfw.swing;

import ch.talterio.jfw.widgets.FormTextField;

/**
 * A value field (see widgets.FormTextField).
 */
public class JfwValueField extends FormTextField {

    private static final long serialVersionUID = 1L;
}
