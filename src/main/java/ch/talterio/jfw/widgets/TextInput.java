package ch.talterio.jfw.widgets;

/**
 * A text input (see FormTextField).
 */
public class TextInput extends FormTextField {

    private static final long serialVersionUID = 1L;
}
