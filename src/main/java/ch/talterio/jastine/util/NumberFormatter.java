package ch.talterio.jastine.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Formats and parses the numbers of fields: decimal point ".", thousands separator "'".
 */
public class NumberFormatter {

    private static DecimalFormatSymbols symbols() {
        DecimalFormatSymbols s = new DecimalFormatSymbols();
        s.setDecimalSeparator('.');
        s.setGroupingSeparator('\'');
        s.setMinusSign('-');
        return s;
    }

    /**
     * The number in the pattern (e.g. "#,##0.##"); without a pattern with the given fraction
     * digits (-1: as many as needed). Null gives "".
     */
    public static String format(Double value, String pattern, int decimals) {
        if (value == null) {
            return "";
        }
        DecimalFormat f;
        if (pattern != null && pattern.length() > 0) {
            f = new DecimalFormat(pattern, symbols());
        } else {
            f = new DecimalFormat("0", symbols());
            f.setMaximumFractionDigits(decimals < 0 ? 10 : decimals);
            f.setMinimumFractionDigits(decimals < 0 ? 0 : decimals);
        }
        return f.format(value.doubleValue());
    }

    /** The number with up to that many fraction digits, with or without thousands separators. */
    public static String format(Double value, int decimals, boolean grouping) {
        if (value == null) {
            return "";
        }
        DecimalFormat f = new DecimalFormat(grouping ? "#,##0" : "0", symbols());
        f.setMaximumFractionDigits(decimals);
        return f.format(value.doubleValue());
    }

    /**
     * The number of a text typed or imported ("1'234.50", "1234,5", " 12 "); the default when
     * the text is empty or no number.
     */
    public static double parse(String text, double defaultValue) {
        Double d = parse(text);
        return d == null ? defaultValue : d.doubleValue();
    }

    /** The number of a text, or null when it is empty or no number. */
    public static Double parse(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim().replace("'", "").replace(" ", "");
        if (s.indexOf('.') < 0) {
            s = s.replace(',', '.');
        } else {
            s = s.replace(",", "");
        }
        if (s.length() == 0) {
            return null;
        }
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
