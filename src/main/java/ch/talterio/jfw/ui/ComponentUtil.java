package ch.talterio.jfw.ui;

import ch.talterio.jfw.widgets.SizeUtil;

/**
 * Size helpers (see widgets.SizeUtil).
 */
public class ComponentUtil extends SizeUtil {
}
