package ch.talterio.jastine.form;

import java.util.Calendar;
import java.util.Date;

import ch.talterio.jastine.validation.ValidationMessage;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.types.date.DateValue;

/** Checks of proposed dates. */
public class DateValidation {

    /**
     * Whether the proposed date lies in the year minYear or later; an empty value passes. A date
     * before it gives the field the message "_Datum.NachGleichX" with 1 January of minYear.
     */
    public static boolean checkYear(FieldValue value, int minYear, Field field) {
        Object v = value.getValue();
        Calendar date = null;
        if (v instanceof Calendar) {
            date = (Calendar) v;
        } else if (v instanceof Date) {
            date = new DateValue((Date) v);
        }
        if (date == null || date.get(Calendar.YEAR) >= minYear) {
            return true;
        }
        DateValue limit = new DateValue(minYear, Calendar.JANUARY, 1);
        field.showMessage(new ValidationMessage("_Datum.NachGleichX",
                new Object[] { Integer.toString(minYear), DateValue.format(limit) }));
        return false;
    }
}
