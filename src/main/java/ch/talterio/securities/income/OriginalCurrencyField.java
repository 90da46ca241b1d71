/*
 * Declares the number field WV0_NWaehrungOriginal with valor code abxValor_CZ, setting no format,
 * decimals or length of its own. Its computation, validation and listener methods only call the
 * NumberField versions, so its value and checks are entirely the inherited ones.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldDefinition;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueHolder;

public class OriginalCurrencyField extends NumberField
    implements FieldDefinition
{
    /**
     * Creates a new OriginalCurrencyField instance.
     */
    public OriginalCurrencyField()
    {
        setId("WV0_NWaehrungOriginal");
        
        setValorCode("abxValor_CZ");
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
