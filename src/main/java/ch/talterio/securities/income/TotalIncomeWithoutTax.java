/*
 * Sums WV0_NErtragOhneVst, WV0_NBundOhneVst and WV0_NKantonOhneVst into WV0_NStErtragTotalOhneVst.
 * Listeners on the three summands recompute the total on each change, and detachListeners removes
 * them again with null checks.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldDefinition;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueHolder;

/**
 * Summe steuerbarer Ertrag nicht mit VST.
 */
public class TotalIncomeWithoutTax extends NumberField implements FieldDefinition
{
    /**
     * Creates a new TotalIncomeWithoutTax instance.
     */
    public TotalIncomeWithoutTax()
    {
        setId("WV0_NStErtragTotalOhneVst");
        
        setMaxLength(9);
        
        setValorCode("abxValor_CJ");
    }

    public double computeValue()
    {
        // The total is editable as soon as any one summand holds a value, and locked when all
        // three are empty.
        setEditable(getField("WV0_NErtragOhneVst").hasValue()||
            getField("WV0_NBundOhneVst").hasValue()||
            getField("WV0_NKantonOhneVst").hasValue());
        // For example, 1,050, 200 and 30 give a total of 1,280.
        return getValue("WV0_NErtragOhneVst") +
               getValue("WV0_NBundOhneVst") +
               getValue("WV0_NKantonOhneVst");
    }

    public boolean validate(ValueHolder value)
    {
        return super.validate(value);
    }

    public void attachListeners()
    {
        super.attachListeners();
        getField("WV0_NErtragOhneVst").addListener(this);
        getField("WV0_NBundOhneVst").addListener(this);
        getField("WV0_NKantonOhneVst").addListener(this);
    }

    public void detachListeners()
    {
        super.detachListeners();
        // Each removal runs only if getField finds the summand.
        if (getField("WV0_NErtragOhneVst") != null)
        {
            getField("WV0_NErtragOhneVst").removeListener(this);
        }
        if (getField("WV0_NBundOhneVst") != null)
        {
            getField("WV0_NBundOhneVst").removeListener(this);
        }
        if (getField("WV0_NKantonOhneVst") != null)
        {
            getField("WV0_NKantonOhneVst").removeListener(this);
        }
    }
}
