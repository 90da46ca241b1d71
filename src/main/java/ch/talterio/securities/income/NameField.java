/*
 * A mandatory text field of up to 50 characters, WV0_CName, whose validation resets the
 * WV0_BAusPerueb flag whenever the name changes.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.ValueTransport;

public class NameField extends TextField implements FieldListener
{
    public NameField()
    {
        setFieldName( "WV0_CName" );
        setMaxLength( 50 );
        setIdentifier( "abxValor_BH" );
    }
    
    public String computeText()
    {
        return super.computeText();
    }
    
    public boolean validate( ValueTransport pTransport )
    {
        String lOldName = getCurrentText();
        // A null incoming value counts as "". Clearing "ABC" or changing it to "ABD" sets the flag
        // to 0, while re-entering "ABC" leaves it alone; with no current text, the flag is always
        // reset.
        if( lOldName == null || !lOldName.equals( (pTransport.getValue() == null) ? "" : (String) pTransport.getValue() ) )
        {
            findField( "WV0_BAusPerueb" ).setValue( new Double( 0 ) );
        }
        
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
    
    public boolean getIsMandatory()
    {
        return true;
    }
}
