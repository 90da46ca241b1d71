package ch.talterio.securities;

import java.awt.Component;

/**
 * The first error a section of the entry reports: the error and the component (a table) where
 * it sits.
 */
public class FormValidator {

    private final Component component;
    private final ValidationError error;

    public FormValidator(Component component, ValidationError error) {
        this.component = component;
        this.error = error;
    }

    public ValidationError getError() {
        return error;
    }

    public Component getComponent() {
        return component;
    }

    /** An error of one table cell: the text key of what is wrong (or missing), row and column. */
    public static class ValidationError {

        private final String code;
        private final int row;
        private final int column;

        public ValidationError(String code, int row, int column) {
            this.code = code;
            this.row = row;
            this.column = column;
        }

        public String getCode() {
            return code;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
