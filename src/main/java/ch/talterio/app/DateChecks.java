package ch.talterio.app;

import java.util.Date;

import ch.talterio.jfw.types.date.DateValue;

/** Checks of due dates. */
public class DateChecks {

    private DateChecks() {
    }

    /** Due before today. */
    public static boolean isExpired(Date date) {
        return date != null && DateValue.isBefore(new DateValue(date), new DateValue());
    }
}
