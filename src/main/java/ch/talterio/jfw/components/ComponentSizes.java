package ch.talterio.jfw.components;

import ch.talterio.jfw.widgets.SizeUtil;

/**
 * Size helpers (see widgets.SizeUtil).
 */
public class ComponentSizes extends SizeUtil {
}
