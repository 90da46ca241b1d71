package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RKontrollkastenFeld;

/**
 * Checkbox that IncomeWithWithholdingTax reads in its tax-free amount check.
 */
public class ErtragMitVstOverruleField extends RKontrollkastenFeld
    implements FieldListener
{
    public ErtragMitVstOverruleField()
    {
        setFieldName("WV0_BErtragMitVstOverrule");
    }
}
