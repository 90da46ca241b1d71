/*
 * Declares a numeric field for WV0_NAufwendungen of up to 12 characters, whose validation rejects
 * negative amounts.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;
import ch.talterio.jfw.tools.FieldValue;

public class ExpensesField extends RNummerneingabefeld
    implements FieldListener
{
    public ExpensesField()
    {
        setFieldName("WV0_NAufwendungen");
        setMaxLength(12);
        setHelpKey("abxValor_BZ");
    }

    /**
     * A negative value shows an error, is cleared to null and returns false. A value of 0 or more
     * returns true without calling the inherited validation.
     */
    public boolean validate(FieldValue v)
    {
        if (v.getDouble() < 0)
        {
            showError("_Validierung.WertNegativ");
            v.setValue (null);
            return false;
        }

        return true;
    }
}
