package ch.talterio.jfw.ui;

import ch.talterio.jfw.widgets.FormTextField;

/**
 * A number field (see widgets.FormTextField); the bound field parses the number.
 */
public class NumberField extends FormTextField {

    private static final long serialVersionUID = 1L;
}
