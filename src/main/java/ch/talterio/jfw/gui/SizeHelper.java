package ch.talterio.jfw.gui;

import ch.talterio.jfw.widgets.SizeUtil;

/**
 * Size helpers (see widgets.SizeUtil).
 */
public class SizeHelper extends SizeUtil {
}
