/*
 * Declares the text field WV0_CStaatCode, limited to three characters, which upper-cases each
 * entry before handing it to the TextField validation; the other overrides delegate unchanged.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldDefinition;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.ValueHolder;

/**
 * Staatscode.
 */
public class StateCodeField extends TextField implements FieldDefinition
{
    /**
     * Creates a new StateCodeField instance.
     */
    public StateCodeField()
    {
        
        setId("WV0_CStaatCode");
        
        setMaxLength(3);
        
        setValorCode("abxValor_BK");
    }

    public String getValueText()
    {
        return super.getValueText();
    }

    public boolean validate(ValueHolder value)
    {
        // The cast expects the holder to carry a String. For example, an entry of ch is written
        // back as CH, so the base check and later readers see the upper-case form.
        value.setValue(((String) value.getValue()).toUpperCase());
        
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
