package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;

/**
 * Numeric input bound to WV0_NWertschriftTyp, with no pattern or length set.
 */
public class WertschriftTypField extends RNummerneingabefeld
    implements FieldListener
{
    public WertschriftTypField()
    {
        setFieldName("WV0_NWertschriftTyp");
    }
}
