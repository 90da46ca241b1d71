package ch.talterio.xml;

/**
 * The reader has no document loaded.
 */
public class NoConnectionException extends ReaderException {

    public NoConnectionException(String message) {
        super(message);
    }
}
