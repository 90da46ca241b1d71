/*
 * A text field named WV0_CBezeichnungKursliste whose overrides only delegate to TextField, so it
 * stores entered or loaded text as it is.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.ValueTransport;

public class QuoteListNameField extends TextField implements FieldListener
{
    
    public QuoteListNameField()
    {
        setFieldName( "WV0_CBezeichnungKursliste" );
        setIdentifier( "abxValor_A7" );
    }
    
    public String computeText()
    {
        return super.computeText();
    }
    
    public boolean validate( ValueTransport pTransport )
    {
        return super.validate( pTransport );
    }
    
    /**
     * Only the base subscriptions are registered; this class adds none of its own.
     */
    public void registerDependencies()
    {
        super.registerDependencies();
    }
    
    public void unregisterDependencies()
    {
        super.unregisterDependencies();
    }
}
