/*
 * A text field named WV0_CKlInstrumentType that keeps the inherited text, validation and
 * dependencies unchanged; each override only delegates to TextField.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.ValueTransport;

public class InstrumentTypeField extends TextField implements FieldListener
{
    public InstrumentTypeField()
    {
        setFieldName( "WV0_CKlInstrumentType" );
        setIdentifier( "abxValor_BE" );
    }
    
    /**
     * Returning the base text means the field holds whatever was entered or loaded, with nothing
     * derived.
     */
    public String computeText()
    {
        return super.computeText();
        
    }
    
    public boolean validate( ValueTransport pTransport )
    {
        return super.validate( pTransport );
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
