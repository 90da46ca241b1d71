/*
 * Declares the text field WV0_CKlInstitutionIdentifierAppendix with valor code abxValor_BA. Every
 * override delegates straight to TextField, so display, validation and listener handling are the
 * inherited ones.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldDefinition;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.ValueHolder;

/**
 * Klasse des Instituts Appendix.
 */
public class InstitutionIdentifierAppendixField extends TextField
    implements FieldDefinition
{
    /**
     * Creates a new InstitutionIdentifierAppendixField instance.
     */
    public InstitutionIdentifierAppendixField()
    {
        // This id is the key that other fields pass to getField to reach this one.
        setId("WV0_CKlInstitutionIdentifierAppendix");
        
        setValorCode("abxValor_BA");
    }

    public String getValueText()
    {
        return super.getValueText();
    }

    public boolean validate(ValueHolder value)
    {
        return super.validate(value);
    }

    public void attachListeners()
    {
        super.attachListeners();
    }

    public void detachListeners()
    {
        super.detachListeners();
    }
}
