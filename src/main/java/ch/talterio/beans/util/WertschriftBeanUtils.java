package ch.talterio.beans.util;

/** Conversions of stored values. */
public class WertschriftBeanUtils {

    private WertschriftBeanUtils() {
    }

    /** A number or numeric text as double; null and other values give 0. */
    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
