package ch.talterio.validation;

import ch.talterio.jastine.form.Field;
import ch.talterio.securities.income.SecuritiesReportForm;

import java.util.Iterator;

/**
 * Validity of an entry's form: it is valid when none of its fields holds a rejected value and
 * every field that must be filled has a value.
 */
public class FormValidator {

    private FormValidator() {
    }

    public static boolean isValid(SecuritiesReportForm form) {
        Iterator it = form.getFields().values().iterator();
        while (it.hasNext()) {
            Field f = (Field) it.next();
            if (f.getValidationError() != null || (f.getIsMandatory() && !f.hasValue())) {
                return false;
            }
        }
        return true;
    }
}
