package ch.talterio.service;

/**
 * A service (such as the Kursliste) could not answer. The message is a text key or an already
 * translated text; callers show it as a message.
 */
public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }
}
