/*
 * Declares the boolean field WV0_BAusKurslisteVorjahr with valor code abxValor_As. Like the number
 * fields, its computeValue returns a double, and each override delegates straight to BooleanField
 * without adding dependencies or checks.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.BooleanField;
import ch.talterio.jastine.form.FieldDefinition;
import ch.talterio.jfw.tools.ValueHolder;

public class PriorYearPriceList extends BooleanField implements FieldDefinition
{
    /**
     * Creates a new PriorYearPriceList instance.
     */
    public PriorYearPriceList()
    {
        setId("WV0_BAusKurslisteVorjahr");
        
        setValorCode("abxValor_As");
    }

    public double computeValue()
    {
        return super.computeValue();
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
