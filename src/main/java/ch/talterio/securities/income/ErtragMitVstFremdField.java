package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;

/**
 * Input with two decimals and at most nine characters, converted by IncomeWithWithholdingTax.
 */
public class ErtragMitVstFremdField extends RNummerneingabefeld
    implements FieldListener
{
    public ErtragMitVstFremdField()
    {
        setPattern("#,##0.##");
        setFractionDigits(2);
        setFieldName("WV0_NErtragMitVstFremd");
    }
}
