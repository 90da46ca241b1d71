package ch.talterio.jastine.errors;

import ch.talterio.jastine.validation.ValidationMessage;

/** A rejected value as an exception; Field.setError records its message. */
public class ValidationException extends Exception {

    private final ValidationMessage message;

    public ValidationException(String key, Object[] args) {
        super(key);
        this.message = new ValidationMessage(key, args);
    }

    public ValidationMessage getValidationMessage() {
        return message;
    }
}
