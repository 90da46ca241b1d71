package ch.talterio.jfw.ui;

import ch.talterio.jfw.widgets.LimitedDocument;

/**
 * A document of limited length (see widgets.LimitedDocument).
 */
public class MaxLengthDocument extends LimitedDocument {

    private static final long serialVersionUID = 1L;

    public MaxLengthDocument(int maxLength) {
        super(maxLength);
    }
}
