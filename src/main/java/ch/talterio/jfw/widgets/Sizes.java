package ch.talterio.jfw.widgets;

/**
 * Size helpers (see widgets.SizeUtil).
 */
public class Sizes extends SizeUtil {
}
