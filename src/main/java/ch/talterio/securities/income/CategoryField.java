/*
 * A mandatory number field named WV0_NKategorie; other fields in this package read its value to
 * choose between summing the income table and converting a foreign amount.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueTransport;

public class CategoryField extends NumberField implements FieldListener
{
    public CategoryField()
    {
        setFieldName( "WV0_NKategorie" );
        setIdentifier( "abxValor_Bs" );
    }
    
    public double computeValue()
    {
        return super.computeValue();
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
    
    /**
     * Always true, so the form treats this field as required.
     */
    public boolean getIsMandatory()
    {
        return true;
    }
}
