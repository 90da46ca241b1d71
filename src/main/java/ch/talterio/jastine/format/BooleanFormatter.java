package ch.talterio.jastine.format;

import ch.talterio.jfw.widgets.ValueConverter;

/**
 * The formatter of a check box: a stored flag (Double, 0 = no) is a Boolean on the box.
 */
public class BooleanFormatter implements ValueConverter {

    public Object toDisplay(Object value) {
        return Boolean.valueOf(value instanceof Number && ((Number) value).doubleValue() != 0.0);
    }

    public Object fromDisplay(Object value) {
        return new Double(Boolean.TRUE.equals(value) ? 1.0 : 0.0);
    }
}
