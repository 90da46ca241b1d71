package ch.talterio.jfw.tools;

import ch.talterio.jfw.types.date.DateValue;

/** Turns a stored date value (a DateValue, a Date or a text) into a DateValue. */
public class ByteToDate {

    private ByteToDate() {
    }

    public static DateValue toDate(Object value) {
        return StringUtils.toDate(value);
    }
}
