package ch.talterio.jfw;

import static ch.talterio.jfw.widgets.WidgetSupport.text;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.JOptionPane;

/**
 * Message boxes. Titles and messages are text keys (a text that is no key shows as it is).
 * The int arguments are, in this order, the JOptionPane message type (0 error, 1 information,
 * 2 warning, 3 question, -1 plain) and option type (0 yes/no, 1 yes/no/cancel, 2 ok/cancel).
 * The result is the index of the chosen option as JOptionPane returns it (-1 when closed).
 */
public class Dialogs {

    protected Dialogs() {
    }

    /** The active window, so the box opens over the dialog the user works in. */
    protected static Component getParent() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }

    /** An information box with an OK button. */
    public static void showMessage(String titleKey, String messageKey) {
        JOptionPane.showMessageDialog(getParent(), text(messageKey), text(titleKey),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /** A question with the buttons of the option type; 0 is yes (or OK). */
    public static int showQuestion(String titleKey, String messageKey, int messageType, int optionType) {
        return JOptionPane.showConfirmDialog(getParent(), text(messageKey), text(titleKey),
                optionType, messageType);
    }

    /** Like showQuestion, with the given buttons (null: those of the option type). */
    public static int showOption(String titleKey, String messageKey, Object[] options,
            int messageType, int optionType) {
        return showOptionDialog(titleKey, messageKey, messageType, optionType, options, null);
    }

    /** A box with the given buttons; returns the index of the chosen one. */
    public static int showOptionDialog(String titleKey, String messageKey, int messageType,
            int optionType, Object[] options, Object initialValue) {
        return JOptionPane.showOptionDialog(getParent(), text(messageKey), text(titleKey),
                optionType, messageType, null, options, initialValue);
    }
}
