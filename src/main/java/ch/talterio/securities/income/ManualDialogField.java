/*
 * Declares a checkbox form field bound to WV0_BAusDialogManuell with help key abxValor_Aq;
 * PriceListButtonField listens on it.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RKontrollkastenFeld;

public class ManualDialogField extends RKontrollkastenFeld
    implements FieldListener
{
    public ManualDialogField()
    {
        setFieldName("WV0_BAusDialogManuell");
        setHelpKey("abxValor_Aq");
    }
}
