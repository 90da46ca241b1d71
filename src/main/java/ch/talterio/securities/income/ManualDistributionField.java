/*
 * Computes the checkbox value of WV0_BStErtragManuell from WV0_NWertschriftArt and
 * WV0_BAusKursliste, and listens on both.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RKontrollkastenFeld;

public class ManualDistributionField extends RKontrollkastenFeld
    implements FieldListener
{
    public ManualDistributionField()
    {
        setFieldName("WV0_BStErtragManuell");
        setHelpKey("abxValor_A1");
        setSection(5);
    }

    /**
     * Returns 1 for kind 7 whatever the flag is, returns 1 for kind 6 only when WV0_BAusKursliste
     * is false, and returns 0 in every other case. The kind is truncated to an int, so 7.0 counts
     * as 7.
     */
    public double computeValue()
    {
        int wertschriftArt = new Double(getDouble("WV0_NWertschriftArt")).intValue();

        if (wertschriftArt == 7)
        {
            return 1;
        }

        boolean auskursliste = getBoolean("WV0_BAusKursliste");

        if (wertschriftArt == 6 && !auskursliste)
        {
            return 1;
        }

        return 0;
    }

    public void connect()
    {
        super.connect();
        getField("WV0_NWertschriftArt").addListener(this);
        getField("WV0_BAusKursliste").addListener(this);
    }

    public void disconnect()
    {
        super.disconnect();
        if (getField("WV0_NWertschriftArt") != null)
        {
            getField("WV0_NWertschriftArt").removeListener(this);
        }
        if (getField("WV0_BAusKursliste") != null)
        {
            getField("WV0_BAusKursliste").removeListener(this);
        }
    }
}
