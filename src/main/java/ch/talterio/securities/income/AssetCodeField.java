/*
 * Declares a text form field bound to WV0_CVermoegenCode that accepts at most three characters and
 * uses help key abxValor_BN.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RBearbeitungsfeld;

public class AssetCodeField extends RBearbeitungsfeld
    implements FieldListener
{
    public AssetCodeField()
    {
        setFieldName("WV0_CVermoegenCode");
        setMaxLength(3);
        setHelpKey("abxValor_BN");
    }
}
