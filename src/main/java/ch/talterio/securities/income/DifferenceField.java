/*
 * A read-only computed field, WV0_NDifferenz, that holds WV0_NMenge minus WV0_NAnfangsbestand to
 * four decimals and is re-evaluated when either input changes.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueTransport;

public class DifferenceField extends NumberField implements FieldListener
{
    public DifferenceField()
    {
        setFormatPattern( "#,##0.####" );
        setDecimalPlaces( 4 );
        setFieldName( "WV0_NDifferenz" );
        setIdentifier( "abxValor_Bh" );
        setStatus(5);
        setReadOnly(true);
    }
    
    public double computeValue()
    {
        // A quantity of 120 with an opening stock of 100 gives 20; a smaller quantity gives a
        // negative result.
        return getNumber( "WV0_NMenge" ) - getNumber( "WV0_NAnfangsbestand" );
    }
    
    public boolean validate( ValueTransport pTransport )
    {
        return super.validate( pTransport );
    }
    
    public void registerDependencies()
    {
        super.registerDependencies();
        // Listening on both inputs is what makes the difference follow edits; these lookups assume
        // both fields exist when dependencies are registered.
        findField( "WV0_NMenge" ).addListener( this );
        findField( "WV0_NAnfangsbestand" ).addListener( this );
    }
    
    public void unregisterDependencies()
    {
        super.unregisterDependencies();
        // Each lookup is null-checked, so removal skips any field the form does not hold.
        if( findField( "WV0_NMenge" ) != null )
            findField( "WV0_NMenge" ).removeListener( this );
        if( findField( "WV0_NAnfangsbestand" ) != null )
            findField( "WV0_NAnfangsbestand" ).removeListener( this );
    }
}
