package ch.talterio.jfw.tools;

import java.util.Calendar;

/**
 * The one value object handed to a field's validate methods, under each of the names the field
 * families use. A date arrives as java.util.Date, whatever date type it was given as.
 */
public class ValueHolder implements FieldValue, ValueTransport, ValidationEvent, EditValue, InputControl {

    private Object value;

    public ValueHolder(Object value) {
        this.value = normalize(value);
    }

    private static Object normalize(Object value) {
        if (value instanceof Calendar) {
            return ((Calendar) value).getTime();
        }
        return value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = normalize(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void replaceValue(Object value) {
        setValue(value);
    }

    public void setContent(Object value) {
        setValue(value);
    }

    public Object getInput() {
        return value;
    }

    public void setInput(Object value) {
        setValue(value);
    }

    /** The value as a number; empty or not numeric reads as 0. */
    public double doubleValue() {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0.0;
            }
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1.0 : 0.0;
        }
        return 0.0;
    }

    public double asDouble() {
        return doubleValue();
    }

    public double getDouble() {
        return doubleValue();
    }

    public double getDoubleValue() {
        return doubleValue();
    }

    public double getNumber() {
        return doubleValue();
    }
}
