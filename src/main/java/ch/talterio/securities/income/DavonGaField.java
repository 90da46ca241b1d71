package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;

/**
 * Input with two decimals and at most nine characters; FreeShareField shows its text from it.
 */
public class DavonGaField extends RNummerneingabefeld
    implements FieldListener
{
    public DavonGaField()
    {
        setPattern("#,##0.##");
        setFractionDigits(2);
        setFieldName("WV0_NDavonGA");
    }
}
