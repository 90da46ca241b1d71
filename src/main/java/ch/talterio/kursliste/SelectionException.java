package ch.talterio.kursliste;

import ch.talterio.xml.ReaderException;

/** The search criteria select no kind of security. */
public class SelectionException extends ReaderException {

    public SelectionException(String message) {
        super(message);
    }
}
