package ch.talterio.jfw;

import java.text.MessageFormat;

/** Fills {0}, {1}, ... of a pattern (MessageFormat rules). */
public class MessageFormatter {

    private MessageFormatter() {
    }

    public static String format(String pattern, Object[] args) {
        return MessageFormat.format(pattern, args);
    }
}
