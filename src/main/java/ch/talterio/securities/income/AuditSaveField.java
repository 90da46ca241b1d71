/*
 * Declares a checkbox form field bound to WV0_BAusPeruebSave with help key abxValor_Au; it adds no
 * computation and registers no listeners.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RKontrollkastenFeld;

public class AuditSaveField extends RKontrollkastenFeld
    implements FieldListener
{
    public AuditSaveField()
    {
        setFieldName("WV0_BAusPeruebSave");
        setHelpKey("abxValor_Au");
    }
}
