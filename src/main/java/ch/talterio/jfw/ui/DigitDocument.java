/*
 * Only digits, plus at most one leading minus when signed, get through to LimitedDocument.
 */
package ch.talterio.jfw.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

import ch.talterio.jfw.widgets.LimitedDocument;

/**
 * A document of at most maxDigits digits; when signed, a minus sign may lead.
 */
public class DigitDocument extends LimitedDocument {

    private static final long serialVersionUID = 1L;

    private final boolean signed;

    public DigitDocument(int maxDigits, boolean signed) {
        // A sign takes one more character, so maxDigits 5 with signed allows "-12345", six
        // characters.
        super(signed ? maxDigits + 1 : maxDigits, !signed);
        this.signed = signed;
    }

    public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
        // Unsigned documents skip this loop and go straight to the superclass.
        if (signed && s != null) {
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                // A minus passes only as the first character inserted at offset 0 when no minus
                // leads yet. For example, "-3" into "12" at 0 gives "-312", while "-" at offset 1
                // is refused.
                boolean sign = ch == '-' && offset == 0 && i == 0 && !getText(0, getLength()).startsWith("-");
                if (!Character.isDigit(ch) && !sign) {
                    // One bad character drops the whole insertion; nothing is partly inserted.
                    return;
                }
            }
        }
        super.insertString(offset, s, a);
    }
}
