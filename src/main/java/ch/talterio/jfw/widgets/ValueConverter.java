package ch.talterio.jfw.widgets;

/**
 * Converts between a stored value and what a widget shows. toDisplay gets the stored value (never
 * null); fromDisplay gets what the user entered.
 */
public interface ValueConverter {

    Object toDisplay(Object value);

    Object fromDisplay(Object value);
}
