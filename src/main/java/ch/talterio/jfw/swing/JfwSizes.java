package ch.talterio.jfw.swing;

import ch.talterio.jfw.widgets.SizeUtil;

/**
 * Size helpers (see widgets.SizeUtil).
 */
public class JfwSizes extends SizeUtil {
}
