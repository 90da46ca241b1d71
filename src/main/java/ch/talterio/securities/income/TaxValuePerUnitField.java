/*
 * A two-decimal number field, WV0_NSteuerwertStueck, that rejects negative input and otherwise
 * keeps its inherited value and dependencies.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueTransport;

public class TaxValuePerUnitField extends NumberField implements FieldListener
{
    public TaxValuePerUnitField()
    {
        setFormatPattern( "#,##0.##" );
        setDecimalPlaces( 2 );
        setFieldName( "WV0_NSteuerwertStueck" );
        setIdentifier( "abxValor_CO" );
    }
    
    public double computeValue()
    {
        return super.computeValue();
    }
    
    /**
     * Null and zero pass; a value such as -5 shows the negative-value message and returns false,
     * and every other value returns true without running the base validation.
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
