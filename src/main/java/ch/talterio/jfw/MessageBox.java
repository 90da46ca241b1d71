package ch.talterio.jfw;

import static ch.talterio.jfw.widgets.WidgetSupport.text;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/** The message boxes of {@link Dialogs}, with a confirmation box and a wait indicator. */
public class MessageBox extends Dialogs {

    private static JDialog waitDialog;

    protected MessageBox() {
    }

    /** A box with the given buttons; returns the index of the chosen one. */
    public static int showConfirm(String titleKey, String messageKey, int messageType,
            int optionType, Object[] options, Object initialValue) {
        return showOptionDialog(titleKey, messageKey, messageType, optionType, options, initialValue);
    }

    /** Shows a small modeless window with the text of the key until hideWait. */
    public static void showWait(String messageKey) {
        hideWait();
        Window owner = (Window) getParent();
        JDialog d = new JDialog(owner, text("_ProgramName"));
        JLabel label = new JLabel(text(messageKey));
        label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        d.getContentPane().add(label, BorderLayout.CENTER);
        d.getContentPane().add(bar, BorderLayout.SOUTH);
        d.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        d.pack();
        d.setLocationRelativeTo(owner);
        d.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        d.setVisible(true);
        d.paint(d.getGraphics());
        waitDialog = d;
    }

    /** Closes the window of showWait. */
    public static void hideWait() {
        if (waitDialog != null) {
            waitDialog.dispose();
            waitDialog = null;
        }
    }
}
