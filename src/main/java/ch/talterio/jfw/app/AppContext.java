package ch.talterio.jfw.app;

import java.awt.Frame;

/**
 * The running program's shell: it holds the main window, which the dialogs take as their owner.
 */
public class AppContext {

    private static Frame mainFrame = null;

    private AppContext() {
    }

    public static Frame getMainFrame() {
        return mainFrame;
    }

    public static void setMainFrame(Frame frame) {
        mainFrame = frame;
    }
}
