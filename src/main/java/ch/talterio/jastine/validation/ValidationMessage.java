/*
 * A rejected value's message, built from a key and optional arguments passed straight to
 * LocalizedMessage.
 */
package ch.talterio.jastine.validation;

import ch.talterio.jastine.messages.LocalizedMessage;

/** The message of a rejected value. */
public class ValidationMessage extends LocalizedMessage {

    public ValidationMessage(String key) {
        super(key);
    }

    public ValidationMessage(String key, Object[] args) {
        super(key, args);
    }
}
