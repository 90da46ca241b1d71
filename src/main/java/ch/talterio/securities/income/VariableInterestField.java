/*
 * Declares a checkbox form field bound to WV0_BZinssatzVariable with help key abxValor_A2; it adds
 * no computation or listeners.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RKontrollkastenFeld;

public class VariableInterestField extends RKontrollkastenFeld
    implements FieldListener
{
    public VariableInterestField()
    {
        setFieldName("WV0_BZinssatzVariable");
        setHelpKey("abxValor_A2");
    }
}
