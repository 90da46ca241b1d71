package ch.talterio.jfw.widgets;

/**
 * A layout helper that a position panel hands out for laying out further fields.
 */
public class LayoutHelper {
}
