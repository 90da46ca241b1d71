package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RKontrollkastenFeld;

/**
 * Checkbox for a Swiss custody account, read by UsWithholdingTaxField.
 */
public class DepotSchweizField extends RKontrollkastenFeld
    implements FieldListener
{
    public DepotSchweizField()
    {
        setFieldName("WV0_BDepotSchweiz");
    }
}
