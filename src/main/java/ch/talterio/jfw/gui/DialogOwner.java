package ch.talterio.jfw.gui;

/**
 * A dialog that may own another dialog (securities.BaseDialog); it is the other dialog's owner
 * window.
 */
public interface DialogOwner {

    int showDialog();
}
