package ch.talterio.jfw.components;

import ch.talterio.jfw.widgets.FormTextField;

/**
 * An input field (see widgets.FormTextField).
 */
public class InputField extends FormTextField {

    private static final long serialVersionUID = 1L;
}
