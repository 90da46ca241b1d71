package ch.talterio.xml;

import ch.talterio.service.ServiceException;

/**
 * An XML document reader could not answer a query.
 */
public class ReaderException extends ServiceException {

    public ReaderException(String message) {
        super(message);
    }
}
