package ch.talterio.util.number;

/** Number helpers. */
public class NumberUtils {

    private NumberUtils() {
    }

    /**
     * A stored code or amount freed of floating-point noise (rounded to 6 decimals); NaN and
     * infinite values give 0.
     */
    public static double normalize(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        return Math.round(value * 1e6) / 1e6;
    }
}
