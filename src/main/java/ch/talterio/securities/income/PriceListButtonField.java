/*
 * Keeps state 2 of the WV0_NKurslisteButtonAktiv field in line with the WV0_BAusDialogManuell
 * checkbox, which it listens on.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;

public class PriceListButtonField extends RNummerneingabefeld
    implements FieldListener
{
    public PriceListButtonField()
    {
        setFieldName("WV0_NKurslisteButtonAktiv");
        setHelpKey("abxValor_Bu");
    }

    /**
     * The returned value is always 0. The real work is the side effect: state 2 is added while the
     * checkbox is set and removed otherwise.
     */
    public double computeValue()
    {
        if(getBoolean("WV0_BAusDialogManuell"))
        {
            addState(2);
        }
        else
        {
            removeState(2);
        }

        return 0;
    }

    public void connect()
    {
        super.connect();
        getField("WV0_BAusDialogManuell").addListener(this);
    }

    public void disconnect()
    {
        super.disconnect();
        if (getField("WV0_BAusDialogManuell") != null)
        {
            getField("WV0_BAusDialogManuell").removeListener(this);
        }
    }
}
