package ch.talterio.jfw.ui;

import ch.talterio.jfw.widgets.FormTextField;

/**
 * A date field (see widgets.FormTextField); a bound date field takes the typed text as a date.
 */
public class DateField extends FormTextField {

    private static final long serialVersionUID = 1L;
}
