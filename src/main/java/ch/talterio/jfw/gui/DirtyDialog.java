package ch.talterio.jfw.gui;

/** A dialog that knows whether its entry holds unsaved changes. */
public interface DirtyDialog {

    void setDirty(boolean dirty);
}
