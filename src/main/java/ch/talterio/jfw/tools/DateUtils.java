package ch.talterio.jfw.tools;

import ch.talterio.jfw.types.date.DateValue;

/** Date conversions. */
public class DateUtils {

    private DateUtils() {
    }

    /** The date of a text (dd.MM.yyyy or yyyy-MM-dd), or null. */
    public static DateValue toDateValue(String text) {
        return DateValue.parse(text);
    }
}
