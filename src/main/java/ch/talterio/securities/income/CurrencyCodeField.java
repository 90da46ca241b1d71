/*
 * A text field of at most three characters, named WV0_CWaehrungCode, that upper-cases its input
 * and refuses any input containing a digit.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.ValueTransport;

public class CurrencyCodeField extends TextField implements FieldListener
{
    public CurrencyCodeField()
    {
        setFieldName( "WV0_CWaehrungCode" );
        setMaxLength( 3 );
        setIdentifier( "abxValor_BO" );
    }
    
    public String computeText()
    {
        return super.computeText();
    }
    
    /**
     * The base validation runs first, but only the check below decides the result; the value is
     * read as a String.
     */
    public boolean validate( ValueTransport pTransport )
    {
        super.validate( pTransport );
        String lTest = ((String) pTransport.getValue()).toUpperCase();
        
        // The pattern must match the whole text, so "chf" passes and is written back as "CHF", an
        // empty text passes, and "CH1" shows the no-digits message and returns false.
        if( lTest.matches( "\\D*" ) )
        {
            pTransport.setValue( lTest );
            return true;
        }
        else
        {
            showError( "_DiesesFeldDarfKeineZahlenHaben" );
            return false;
        }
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
