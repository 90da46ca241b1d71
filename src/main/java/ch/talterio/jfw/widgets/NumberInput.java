package ch.talterio.jfw.widgets;

/**
 * A number input (see FormTextField); the bound field parses the number.
 */
public class NumberInput extends FormTextField {

    private static final long serialVersionUID = 1L;
}
