package ch.talterio.ui;

import javax.swing.JOptionPane;

import ch.talterio.jfw.Dialogs;
import ch.talterio.jfw.Texts;

/** The message box for an empty required field. */
public class MessageHelper extends Dialogs {

    private MessageHelper() {
    }

    /**
     * Shows the text of the key with the field's name as its argument. Returns 0 (correct the
     * entry); when the caller allows it, the user may instead choose to reset the entry, 1.
     */
    public static int showMessage(boolean withReset, String messageKey, String fieldName) {
        String message = Texts.getInstance().getText(messageKey, new Object[] { fieldName });
        String title = Texts.getInstance().getText("_Allgemein.Hinweis");
        if (!withReset) {
            JOptionPane.showMessageDialog(getParent(), message, title, JOptionPane.WARNING_MESSAGE);
            return 0;
        }
        int answer = JOptionPane.showConfirmDialog(getParent(), message, title,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        return answer == JOptionPane.CANCEL_OPTION ? 1 : 0;
    }
}
