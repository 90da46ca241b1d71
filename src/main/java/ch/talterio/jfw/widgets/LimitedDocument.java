package ch.talterio.jfw.widgets;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that takes at most maxLength characters, optionally digits only. Input that would
 * break a limit is refused as a whole.
 */
public class LimitedDocument extends PlainDocument {

    private static final long serialVersionUID = 1L;

    private final int maxLength;
    private final boolean digitsOnly;

    public LimitedDocument(int maxLength) {
        this(maxLength, false);
    }

    public LimitedDocument(int maxLength, boolean digitsOnly) {
        this.maxLength = maxLength;
        this.digitsOnly = digitsOnly;
    }

    public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
        if (s == null) {
            return;
        }
        if (getLength() + s.length() > maxLength) {
            return;
        }
        if (digitsOnly) {
            for (int i = 0; i < s.length(); i++) {
                if (!Character.isDigit(s.charAt(i))) {
                    return;
                }
            }
        }
        super.insertString(offset, s, a);
    }
}
