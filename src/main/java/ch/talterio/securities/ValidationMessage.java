package ch.talterio.securities;

import ch.talterio.jfw.Texts;

import javax.swing.JOptionPane;

/**
 * Tells the user why the entry cannot be saved. The answer decides what happens to the entry:
 * 0 = stay and correct it, 1 = drop the changes (offered only with showCancel).
 */
public class ValidationMessage {

    private ValidationMessage() {
    }

    /** Shows the message of the key with the text of the code (a text key or a field's name) in it. */
    public static int show(boolean showCancel, String messageKey, String code) {
        return ask(showCancel, "_Allgemein.Hinweis",
                Texts.getInstance().getText(messageKey, new Object[] { Texts.getInstance().getText(code) }));
    }

    /** Shows a message with its detail below it. */
    public static int showWithDetail(boolean showCancel, String titleKey, String message, String detail) {
        String text = message;
        if (detail != null && detail.length() > 0) {
            text = message + "\n\n" + detail;
        }
        return ask(showCancel, titleKey, text);
    }

    private static int ask(boolean showCancel, String titleKey, String text) {
        String title = Texts.getInstance().getText(titleKey);
        if (!showCancel) {
            JOptionPane.showMessageDialog(null, text, title, JOptionPane.WARNING_MESSAGE);
            return 0;
        }
        int answer = JOptionPane.showConfirmDialog(null, text, title, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.WARNING_MESSAGE);
        return answer == JOptionPane.CANCEL_OPTION ? 1 : 0;
    }
}
