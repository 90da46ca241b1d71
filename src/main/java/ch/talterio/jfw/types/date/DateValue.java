package ch.talterio.jfw.types.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A calendar day (Calendar-like: get(int), set(int,int), getTime(), setTime(Date)). Dates are
 * shown as dd.MM.yyyy. The static comparisons compare whole days; a null on either side makes
 * them false, except isEqual/isSame, where two nulls are equal.
 */
public class DateValue extends GregorianCalendar {

    /** The pattern dates are shown in. */
    public static final String PATTERN = "dd.MM.yyyy";

    /** The patterns parse accepts: shown form and the import files' form. */
    private static final String[] PARSE_PATTERNS = { PATTERN, "yyyy-MM-dd" };

    /** Today. */
    public DateValue() {
        super();
    }

    /** The given day; the month counts from 0 as in Calendar. */
    public DateValue(int year, int month, int day) {
        super(year, month, day);
    }

    public DateValue(Date date) {
        super();
        setTime(date);
    }

    public int getYear() {
        return get(YEAR);
    }

    /**
     * Sets this date from text in the given pattern. Returns false and leaves the date as it
     * was when the text does not fit the pattern.
     */
    public boolean set(String text, String pattern, boolean lenient) {
        Date d = parseDate(text, pattern, lenient);
        if (d == null) {
            return false;
        }
        setTime(d);
        return true;
    }

    /** The date of a text in dd.MM.yyyy or yyyy-MM-dd, or null when it is neither. */
    public static DateValue parse(String text) {
        for (int i = 0; i < PARSE_PATTERNS.length; i++) {
            Date d = parseDate(text, PARSE_PATTERNS[i], false);
            if (d != null) {
                return new DateValue(d);
            }
        }
        return null;
    }

    private static Date parseDate(String text, String pattern, boolean lenient) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(lenient);
        try {
            String s = text.trim();
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d == null || pos.getIndex() != s.length()) {
                return null;
            }
            return d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The date, or the default when the date is null. */
    public static DateValue orDefault(Date date, DateValue defaultDate) {
        return date == null ? defaultDate : new DateValue(date);
    }

    /**
     * The date as a DateValue; a year below 100 (a two-digit year typed in) is taken in the
     * century of the given tax year. Null stays null.
     */
    public static DateValue create(Date date, int taxYear) {
        if (date == null) {
            return null;
        }
        DateValue v = new DateValue(date);
        if (v.getYear() < 100) {
            v.set(YEAR, taxYear - taxYear % 100 + v.getYear());
        }
        return v;
    }

    /** dd.MM.yyyy, or "" for null. */
    public static String format(Calendar date) {
        return date == null ? "" : format(date.getTime(), PATTERN);
    }

    /** dd.MM.yyyy, or "" for null. */
    public static String format(Date date) {
        return format(date, PATTERN);
    }

    public static String format(Calendar date, String pattern) {
        return date == null ? "" : format(date.getTime(), pattern);
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    public String toString() {
        return format(this);
    }

    /** Days compared: negative when a lies before b. Both must be set. */
    private static int compareDays(Calendar a, Calendar b) {
        int c = a.get(YEAR) - b.get(YEAR);
        if (c == 0) {
            c = a.get(DAY_OF_YEAR) - b.get(DAY_OF_YEAR);
        }
        return c;
    }

    public static boolean isBefore(Calendar a, Calendar b) {
        return a != null && b != null && compareDays(a, b) < 0;
    }

    public static boolean isAfter(Calendar a, Calendar b) {
        return a != null && b != null && compareDays(a, b) > 0;
    }

    public static boolean isOnOrBefore(Calendar a, Calendar b) {
        return a != null && b != null && compareDays(a, b) <= 0;
    }

    public static boolean isOnOrAfter(Calendar a, Calendar b) {
        return a != null && b != null && compareDays(a, b) >= 0;
    }

    public static boolean isBeforeOrEqual(Calendar a, Calendar b) {
        return isOnOrBefore(a, b);
    }

    public static boolean isNotAfter(Calendar a, Calendar b) {
        return isOnOrBefore(a, b);
    }

    public static boolean isAfterOrEqual(Calendar a, Calendar b) {
        return isOnOrAfter(a, b);
    }

    public static boolean isNotBefore(Calendar a, Calendar b) {
        return isOnOrAfter(a, b);
    }

    /** The same day, or both null. */
    public static boolean isEqual(Calendar a, Calendar b) {
        if (a == null || b == null) {
            return a == b;
        }
        return compareDays(a, b) == 0;
    }

    public static boolean isSame(Calendar a, Calendar b) {
        return isEqual(a, b);
    }
}
