package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RBearbeitungsfeld;

/**
 * Text field for the name shown on the form; ErtragDetailForm sets its state.
 */
public class BezeichnungFormularField extends RBearbeitungsfeld
    implements FieldListener
{
    public BezeichnungFormularField()
    {
        setFieldName("WV0_CBezeichnungFormular");
    }
}
