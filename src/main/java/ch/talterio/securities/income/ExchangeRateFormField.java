/*
 * Defines a four-decimal number field that mirrors the value of WV0_NWaehrungKurs. computeValue
 * reads that field, a listener on it makes the value follow each change, and validation rejects
 * negative input before deferring to NumberField.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldDefinition;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueHolder;

/**
 * Formularkurs.
 */
public class ExchangeRateFormField extends NumberField
    implements FieldDefinition
{
    /**
     * Creates a new ExchangeRateFormField instance.
     */
    public ExchangeRateFormField()
    {
        setFormat("#,##0.0000");
        setDecimals(4);
        
        setId("WV0_NWaehrungKursFormular");
        
        setValorCode("abxValor_CY");
    }

    /**
     * Returns the current value of WV0_NWaehrungKurs unchanged; the listener added in
     * attachListeners is what makes this run again when that field changes.
     */
    public double computeValue()
    {
        return getValue("WV0_NWaehrungKurs");
    }

    public boolean validate(ValueHolder value)
    {
        // A negative entry is cleared from the holder and rejected, so the base validation never
        // sees it.
        if (value.doubleValue() < 0)
        {
            showError("_Validierung.WertNegativ");
            value.setValue(null);
            return false;
        }
        return super.validate(value);
    }

    public void attachListeners()
    {
        super.attachListeners();
        getField("WV0_NWaehrungKurs").addListener(this);
    }

    public void detachListeners()
    {
        super.detachListeners();
        if (getField("WV0_NWaehrungKurs") != null)
        {
            getField("WV0_NWaehrungKurs").removeListener(this);
        }
    }
}
