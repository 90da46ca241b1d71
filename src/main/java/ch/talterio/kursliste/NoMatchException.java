package ch.talterio.kursliste;

import ch.talterio.xml.ReaderException;

/** A search found no security. */
public class NoMatchException extends ReaderException {

    public NoMatchException(String message) {
        super(message);
    }
}
