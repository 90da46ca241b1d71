package ch.talterio.jfw.widgets;

import ch.talterio.jfw.ui.DateField;

/**
 * A date input (see ui.DateField).
 */
public class DateInput extends DateField {

    private static final long serialVersionUID = 1L;
}
