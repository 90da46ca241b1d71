package ch.talterio.jfw.components;

import ch.talterio.jfw.widgets.TitledPanel;

/**
 * A titled page of an entry dialog that knows whether the user changed something on it.
 */
public class EditPage extends TitledPanel {

    private static final long serialVersionUID = 1L;

    private boolean dirty;

    public EditPage(String title) {
        super(title);
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
