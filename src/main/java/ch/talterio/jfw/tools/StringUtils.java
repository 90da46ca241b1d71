package ch.talterio.jfw.tools;

import java.util.Date;

import ch.talterio.jfw.types.date.DateValue;

/** Conversions between texts, stored values (numbers and booleans are Double) and dates. */
public class StringUtils {

    protected StringUtils() {
    }

    /** Not null and not "". */
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /** Not null and not only blanks. */
    public static boolean hasText(String s) {
        return s != null && s.trim().length() > 0;
    }

    /** The number of a text ("12", " 3 ", "4.0"); 0 for null or a text that is no number. */
    public static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** A boolean as stored value: 1 or 0. */
    public static double fromBoolean(boolean b) {
        return b ? 1.0 : 0.0;
    }

    /** A stored boolean: true unless null or 0. */
    public static boolean toBoolean(Double d) {
        return d != null && d.doubleValue() != 0;
    }

    /** A stored boolean as text ("1", "1.0", "true"). */
    public static boolean toBoolean(String s) {
        if (!hasText(s)) {
            return false;
        }
        if ("true".equalsIgnoreCase(s.trim())) {
            return true;
        }
        try {
            return Double.parseDouble(s.trim()) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isTrue(Double d) {
        return toBoolean(d);
    }

    /**
     * A value as date: a DateValue as it is, a Date or a text (dd.MM.yyyy or yyyy-MM-dd) as a
     * new DateValue; null for null and anything else.
     */
    public static DateValue toDate(Object value) {
        if (value instanceof DateValue) {
            return (DateValue) value;
        }
        if (value instanceof Date) {
            return new DateValue((Date) value);
        }
        if (value instanceof String) {
            return DateValue.parse((String) value);
        }
        return null;
    }

    public static DateValue toDateValue(Object value) {
        return toDate(value);
    }

    /** Equal values; numbers by their value, two nulls are equal. */
    public static boolean isEqual(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        if (a instanceof Date && b instanceof Date) {
            return DateValue.isSame(toDate(a), toDate(b));
        }
        return a.equals(b);
    }

    /** A value as text: dates as dd.MM.yyyy, null as null. */
    public static String asString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date || value instanceof DateValue) {
            return DateValue.format(toDate(value));
        }
        return value.toString();
    }
}
