/*
 * Computes WV0_NAnfangsbestand as the sum of WV0_NMengeVorjahr and WV0_NZuAbgaenge, with four
 * fraction digits, and listens on both inputs.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;

public class QuantityTotalField extends RNummerneingabefeld
    implements FieldListener
{
    public QuantityTotalField()
    {
        setPattern("#,##0.####");
        setFractionDigits(4);
        setFieldName("WV0_NAnfangsbestand");
        setMaxLength(7);
        setHelpKey("abxValor_BX");
        setSection(5);
    }

    /**
     * No sign check is made, so a negative change reduces the total: 100 plus -30 gives 70.
     */
    public double computeValue()
    {
        return getDouble("WV0_NMengeVorjahr")
            + getDouble("WV0_NZuAbgaenge");
    }

    public void connect()
    {
        super.connect();
        getField("WV0_NMengeVorjahr").addListener(this);
        getField("WV0_NZuAbgaenge").addListener(this);
    }

    public void disconnect()
    {
        super.disconnect();
        if (getField("WV0_NMengeVorjahr") != null)
        {
            getField("WV0_NMengeVorjahr").removeListener(this);
        }
        if (getField("WV0_NZuAbgaenge") != null)
        {
            getField("WV0_NZuAbgaenge").removeListener(this);
        }
    }
}
