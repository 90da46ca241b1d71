package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RBearbeitungsfeld;

/**
 * Text field bound to WV0_CKlInstrumentGroup, with no length limit set.
 */
public class KlInstrumentGroupField extends RBearbeitungsfeld
    implements FieldListener
{
    public KlInstrumentGroupField()
    {
        setFieldName("WV0_CKlInstrumentGroup");
    }
}
