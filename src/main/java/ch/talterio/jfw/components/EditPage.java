package ch.talterio.jfw.components;

import java.awt.Window;

import javax.swing.SwingUtilities;

import ch.talterio.jfw.gui.DirtyDialog;
import ch.talterio.jfw.widgets.TitledPanel;

/**
 * A titled page of an entry dialog that knows whether the user changed something on it; a change
 * marks the dialog that shows the page as well.
 */
public class EditPage extends TitledPanel {

    private static final long serialVersionUID = 1L;

    public EditPage(String title) {
        super(title);
    }

    public void setDirty(boolean dirty) {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window instanceof DirtyDialog) {
            ((DirtyDialog) window).setDirty(dirty);
        }
    }
}
