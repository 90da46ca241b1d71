package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RBearbeitungsfeld;

/**
 * Text field bound to WV0_CWertschriftArtBezeichnung, with no length limit set.
 */
public class WertschriftArtBezeichnungField extends RBearbeitungsfeld
    implements FieldListener
{
    public WertschriftArtBezeichnungField()
    {
        setFieldName("WV0_CWertschriftArtBezeichnung");
    }
}
