package ch.talterio.jfw.tools;

/**
 * The value a field is asked to accept, as its validate methods see it. The getters return the
 * proposed value (numbers as Double, dates as java.util.Date, texts as String); the numeric views
 * read an empty value as 0. A setter replaces what will be stored; null clears the entry.
 */
public interface FieldValue {

    Object getValue();

    void setValue(Object value);

    void replaceValue(Object value);

    double doubleValue();

    double asDouble();

    double getDouble();

    double getDoubleValue();
}
