package ch.talterio.app;

import java.util.Calendar;
import java.util.Date;

/** Checks of entered dates. */
public class DateUtil {

    private DateUtil() {
    }

    /** A date that can be meant: a year between 1900 and 2999. */
    public static boolean isValid(Date date) {
        if (date == null) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        return year >= 1900 && year <= 2999;
    }
}
