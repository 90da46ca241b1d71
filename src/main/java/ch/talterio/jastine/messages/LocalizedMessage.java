package ch.talterio.jastine.messages;

import ch.talterio.jfw.Texts;

/**
 * A message given by its text key and arguments; the text is looked up when it is shown.
 */
public class LocalizedMessage {

    private final String key;
    private final Object[] args;

    public LocalizedMessage(String key) {
        this(key, null);
    }

    public LocalizedMessage(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    /** The looked-up text with the arguments put in. */
    public String getMessage() {
        return args == null ? Texts.getInstance().getText(key) : Texts.getInstance().getText(key, args);
    }

    /** Further detail for the message; none unless a subclass gives one. */
    public String getDetail() {
        return null;
    }

    public String toString() {
        return getMessage();
    }
}
