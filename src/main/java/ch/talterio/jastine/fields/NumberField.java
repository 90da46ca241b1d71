package ch.talterio.jastine.fields;

import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.util.NumberFormatter;

/**
 * A number field: the value is a Double (texts are parsed, whole numbers widened); empty reads
 * as 0. A negative entry is rejected unless setAllowNegative(true).
 */
public class NumberField extends Field implements DecimalField {

    private boolean probing;

    protected Object normalize(Object v) {
        if (v instanceof String) {
            return NumberFormatter.parse((String) v);
        }
        return super.normalize(v);
    }

    /**
     * The number the hook chain gives. A computation that gives 0 for an empty field leaves it
     * empty, unless it said with setHasValue(true) that the 0 counts.
     */
    protected Object computeHead() {
        double d = getDoubleValue();
        if (getObjectValue() == null && d == 0.0 && !Boolean.TRUE.equals(getHasValueOverride())) {
            return null;
        }
        return Double.valueOf(d);
    }

    /**
     * Runs the computation with the empty value read as -0.0: a -0.0 that comes back is the empty
     * value handed on, any other number (0 too) the computation's own result.
     */
    public boolean hasResult() {
        if (hasValue() || getHasValueOverride() != null) {
            return hasValue();
        }
        probing = true;
        try {
            return Double.doubleToRawLongBits(getDoubleValue()) != Double.doubleToRawLongBits(-0.0);
        } finally {
            probing = false;
        }
    }

    public double getStoredDouble() {
        return probing && getObjectValue() == null ? -0.0 : super.getStoredDouble();
    }

    public boolean isAcceptable(Object v) {
        Object n = normalize(v);
        if (n instanceof Double && ((Double) n).doubleValue() < 0 && !isAllowNegative()) {
            showError("_Validierung.WertNegativ");
            return false;
        }
        return super.isAcceptable(v);
    }
}
