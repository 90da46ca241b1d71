package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;

/**
 * Input with four decimals for the current quantity.
 */
public class MengeField extends RNummerneingabefeld
    implements FieldListener
{
    public MengeField()
    {
        setPattern("#,##0.####");
        setFractionDigits(4);
        setFieldName("WV0_NMenge");
    }
}
