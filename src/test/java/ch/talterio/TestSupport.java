package ch.talterio;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.gui.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/** What the GUI tests share: the program's start and the message box a window shows. */
public class TestSupport {

    /** Opens the main window as the program starts; waits until the Kursliste and the PaSta rules are loaded. */
    public static MainFrame start() throws InterruptedException {
        MainFrame frame = new MainFrame();
        for (int i = 0; i < 300 && !WertschriftenController.getInstance().isReady(); i++) {
            Thread.sleep(100);
        }
        return frame;
    }

    /** The message box the window shows, or null. */
    public static JOptionPane box(Window w) {
        return w.isShowing() && w instanceof JDialog ? find(((JDialog) w).getContentPane()) : null;
    }

    private static JOptionPane find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JOptionPane) {
                return (JOptionPane) child;
            }
            JOptionPane p = child instanceof Container ? find((Container) child) : null;
            if (p != null) {
                return p;
            }
        }
        return null;
    }
}
