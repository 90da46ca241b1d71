/*
 * Declares a text field for WV0_CBemerkung limited to 70 characters; DetailsVisibilityField
 * watches it.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RBearbeitungsfeld;

public class RemarkField extends RBearbeitungsfeld
    implements FieldListener
{
    public RemarkField()
    {
        setFieldName("WV0_CBemerkung");
        setMaxLength(70);
        setHelpKey("abxValor_A4");
    }
}
