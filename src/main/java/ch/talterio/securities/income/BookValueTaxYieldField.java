/*
 * A number field with two decimal places, named WV0_NBuchwertSteuerertrag, that rejects negative
 * input and otherwise keeps its inherited computation and dependencies.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueTransport;

public class BookValueTaxYieldField extends NumberField implements FieldListener
{
    public BookValueTaxYieldField()
    {
        setDecimalPlaces( 2 );
        setFieldName( "WV0_NBuchwertSteuerertrag" );
        setIdentifier( "abxValor_Ba" );
    }
    
    public double computeValue()
    {
        return super.computeValue();
    }
    
    /**
     * Null and zero are accepted; a value such as -0.01 shows the negative-value message and
     * returns false, and any other value returns true without consulting the base validation.
     */
    public boolean validate( ValueTransport pTransport )
    {
        Double Wert = (Double) pTransport.getValue();
        if( Wert != null && Wert < 0 )
        {
            showError( "_Validierung.WertNegativ" );
            return false;
        }
        
        return true;
    }
    
    public void registerDependencies()
    {
        super.registerDependencies();
    }
    
    public void unregisterDependencies()
    {
        super.unregisterDependencies();
    }
}
