/*
 * Declares the number field WV0_NValorNr, at most eight characters long. Its validation clears
 * WV0_BAusPerueb whenever a value is entered and then defers to NumberField.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldDefinition;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.ValueField;
import ch.talterio.jfw.tools.ValueHolder;

/**
 * Valorennummer.
 */
public class ValorNumberField extends NumberField implements FieldDefinition
{
    /**
     * Creates a new ValorNumberField instance.
     */
    public ValorNumberField()
    {
        setId("WV0_NValorNr");
        
        setMaxLength(8);
        
        setValorCode("abxValor_CS");
    }

    public double computeValue()
    {
        return super.computeValue();
    }

    public boolean validate(ValueHolder value)
    {
        // WV0_BAusPerueb is set to 0 only for a real value. Clearing this field to NO_VALUE leaves
        // it unchanged, the same rule SecurityTypeField applies.
        if (value.doubleValue() != NO_VALUE)
        {
            ((ValueField) getField("WV0_BAusPerueb")).setValue(new Double(0));
        }
        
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
