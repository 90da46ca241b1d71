/*
 * Declares a numeric form field bound to WV0_NWertart with help key abxValor_Ca.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;

public class ValueTypeField extends RNummerneingabefeld
    implements FieldListener
{
    public ValueTypeField()
    {
        setFieldName("WV0_NWertart");
        setHelpKey("abxValor_Ca");
    }
}
