package ch.talterio.jfw.components;

import ch.talterio.jfw.widgets.BasePanel;

/**
 * Panel name of the components package; the titled panels are panels of this kind too.
 */
public class Panel extends BasePanel {

    private static final long serialVersionUID = 1L;
}
