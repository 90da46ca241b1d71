/*
 * Declares a numeric field for WV0_NErtragTotalFremd with pattern #,##0.##, two fraction digits,
 * at most nine characters and help key abxValor_Bp.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;

public class ForeignTotalIncomeField extends RNummerneingabefeld
    implements FieldListener
{
    public ForeignTotalIncomeField()
    {
        setPattern("#,##0.##");
        setFractionDigits(2);
        setFieldName("WV0_NErtragTotalFremd");
        setMaxLength(9);
        setHelpKey("abxValor_Bp");
    }
}
