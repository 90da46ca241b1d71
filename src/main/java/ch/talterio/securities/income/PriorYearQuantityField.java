/*
 * Declares a hidden numeric field for WV0_NMengeVorjahr with four fraction digits;
 * QuantityTotalField adds its value into its total.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;

public class PriorYearQuantityField extends RNummerneingabefeld
    implements FieldListener
{
    public PriorYearQuantityField()
    {
        setPattern("#,##0.####");
        setFractionDigits(4);
        setFieldName("WV0_NMengeVorjahr");
        setHelpKey("abxValor_Bw");
        setHidden(true);
    }
}
