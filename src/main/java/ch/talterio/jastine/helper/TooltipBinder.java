package ch.talterio.jastine.helper;

import ch.talterio.jastine.ui.TooltipHelper;

/**
 * A tool tip helper (see jastine.ui.TooltipHelper).
 */
public class TooltipBinder extends TooltipHelper {
}
