package ch.talterio.beans.util;

import ch.talterio.jfw.tools.ValueHolder;

/** Conversions of stored values. */
public class WertschriftBeanUtils {

    private WertschriftBeanUtils() {
    }

    /** The stored value as a number, read as ValueHolder.doubleValue reads it (empty or not numeric: 0). */
    public static double toDouble(Object value) {
        return new ValueHolder(value).doubleValue();
    }
}
