/*
 * Declares a checkbox form field bound to WV0_BErtraegeNichtBekannt with help key abxValor_Ax and
 * no computed value.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RKontrollkastenFeld;

public class UnknownIncomeField extends RKontrollkastenFeld
    implements FieldListener
{
    public UnknownIncomeField()
    {
        setFieldName("WV0_BErtraegeNichtBekannt");
        setHelpKey("abxValor_Ax");
    }
}
