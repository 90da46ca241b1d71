package ch.talterio.jfw.widgets;

import ch.talterio.securities.components.WrappingTextArea;

/**
 * A text area (see securities.components.WrappingTextArea).
 */
public class FormTextArea extends WrappingTextArea {

    private static final long serialVersionUID = 1L;
}
