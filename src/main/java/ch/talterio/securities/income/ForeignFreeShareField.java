/*
 * Declares a numeric field for WV0_NDavonGAFremd, shown with up to two decimals and at most nine
 * characters.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;
import ch.talterio.jfw.tools.FieldValue;

public class ForeignFreeShareField extends RNummerneingabefeld
    implements FieldListener
{
    public ForeignFreeShareField()
    {
        setPattern("#,##0.##");
        setFractionDigits(2);
        setFieldName("WV0_NDavonGAFremd");
        setMaxLength(9);
        setHelpKey("abxValor_Bf");
    }

    /**
     * Negative input such as -0.5 shows an error, is cleared and is rejected. Any other value goes
     * on to the inherited validation.
     */
    public boolean validate(FieldValue v)
    {
        if (v.getDouble() < 0)
        {
            showError ("_Validierung.WertNegativ");
            v.setValue (null);
            return false;
        }

        return super.validate(v);
    }
}
