/*
 * Declares a text form field bound to WV0_CKurzBemerkungKursliste with help key abxValor_BG and no
 * length limit set here.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RBearbeitungsfeld;

public class ShortPriceListRemarkField extends RBearbeitungsfeld
    implements FieldListener
{
    public ShortPriceListRemarkField()
    {
        setFieldName("WV0_CKurzBemerkungKursliste");
        setHelpKey("abxValor_BG");
    }
}
