package ch.talterio.jfw.ui;

/**
 * A modal dialog of the program (securities.BaseDialog): showDialog shows it and returns when it
 * is closed.
 */
public interface AppDialog {

    int showDialog();
}
