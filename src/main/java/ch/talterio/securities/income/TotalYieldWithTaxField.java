/*
 * Sums WV0_NErtragMitVst and WV0_NBundMitVst into WV0_NStErtragTotalMitVst, shown with two
 * decimals, and recomputes when either input changes.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueTransport;

public class TotalYieldWithTaxField extends NumberField implements FieldListener
{
    public TotalYieldWithTaxField()
    {
        setFormatPattern( "#,##0.00" );
        setDecimalPlaces( 2 );
        setFieldName( "WV0_NStErtragTotalMitVst" );
        setMaxLength( 9 );
        setIdentifier( "abxValor_CI" );
    }
    
    public double computeValue()
    {
        // The total counts as present if either input has a value; with both inputs empty, the
        // field is marked as having no value.
        boolean lNotEmpty = findField("WV0_NErtragMitVst").hasValue() || findField("WV0_NBundMitVst").hasValue();
        setHasValue( lNotEmpty );
        
        // For example, 1200 and 300 give 1500.
        return getNumber( "WV0_NErtragMitVst" ) + getNumber( "WV0_NBundMitVst" );
    }
    
    public boolean validate( ValueTransport pTransport )
    {
        return super.validate( pTransport );
    }
    
    public void registerDependencies()
    {
        super.registerDependencies();
        // Both inputs must exist when dependencies are registered, because these lookups are used
        // without null checks.
        findField( "WV0_NErtragMitVst" ).addListener( this );
        findField( "WV0_NBundMitVst" ).addListener( this );
    }
    
    public void unregisterDependencies()
    {
        super.unregisterDependencies();
        if( findField( "WV0_NErtragMitVst" ) != null )
            findField( "WV0_NErtragMitVst" ).removeListener( this );
        if( findField( "WV0_NBundMitVst" ) != null )
            findField( "WV0_NBundMitVst" ).removeListener( this );
    }
}
