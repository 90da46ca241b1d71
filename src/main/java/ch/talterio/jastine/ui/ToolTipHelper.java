package ch.talterio.jastine.ui;

/**
 * A tool tip helper (see TooltipHelper).
 */
public class ToolTipHelper extends TooltipHelper {
}
