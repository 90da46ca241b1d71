package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RBearbeitungsfeld;

/**
 * Text field bound to WV0_CBemerkungKursliste, with no length limit set.
 */
public class BemerkungKurslisteField extends RBearbeitungsfeld
    implements FieldListener
{
    public BemerkungKurslisteField()
    {
        setFieldName("WV0_CBemerkungKursliste");
    }
}
