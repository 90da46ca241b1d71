package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;

/**
 * Input with two decimals for the total tax value.
 */
public class SteuerwertTotalField extends RNummerneingabefeld
    implements FieldListener
{
    public SteuerwertTotalField()
    {
        setPattern("#,##0.##");
        setFractionDigits(2);
        setFieldName("WV0_NSteuerwertTotal");
        setHelpKey("abxValor_CR");
    }
}
