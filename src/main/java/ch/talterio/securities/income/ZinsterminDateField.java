package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RDatumseingabe;

/**
 * Date input for the interest date, read by CurrencyRateField.
 */
public class ZinsterminDateField extends RDatumseingabe
    implements FieldListener
{
    public ZinsterminDateField()
    {
        setFieldName("WV0_DtZinstermin");
    }
}
