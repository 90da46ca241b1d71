/*
 * Declares a numeric field for WV0_NNominalWert with four fraction digits, at most nine characters
 * and help key abxValor_Bx.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;

public class NominalValueField extends RNummerneingabefeld
    implements FieldListener
{
    public NominalValueField()
    {
        setPattern("#,##0.####");
        setFractionDigits(4);
        setFieldName("WV0_NNominalWert");
        setMaxLength(9);
        setHelpKey("abxValor_Bx");
    }
}
