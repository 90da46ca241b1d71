package ch.talterio.jfw.validation;

import java.util.Map;

/**
 * The mandatory fields of a dialog that are still empty.
 */
public interface FieldValidation {

    /**
     * The empty mandatory fields in dialog order: each dialog field mapped to the qualified name of
     * its data field.
     */
    Map getEmptyFields();
}
