package ch.talterio.jfw.swing;

import ch.talterio.jfw.gui.DirtyDialog;

/** A dialog whose unsaved changes are marked by the listeners on its fields. */
public interface DirtyTracker extends DirtyDialog {

    void clearDirty();

    void markDirty();

    boolean isDirty();
}
