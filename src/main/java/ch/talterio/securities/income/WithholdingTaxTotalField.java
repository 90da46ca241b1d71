/*
 * Adds the US withholding amount and the flat tax credit amount, as computed by
 * UsWithholdingTaxField and FlatTaxCreditCurrencyField, into WV0_NStErtragPaStaRueckbehalt, and
 * recomputes when either amount changes.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueTransport;

public class WithholdingTaxTotalField extends NumberField implements FieldListener
{
    public WithholdingTaxTotalField()
    {
        setFormatPattern( "#,##0.##" );
        
        setFieldName( "WV0_NStErtragPaStaRueckbehalt" );
        setMaxLength( 10 );
        setIdentifier( "abxValor_CD" );
        setStatus( 5 );
    }
    
    public double computeValue()
    {
        // For example, 30 withheld plus 45 credited gives 75; presence is not adjusted here, so it
        // is left to the base class.
        return getNumber( "WV0_NRueckbehaltUSA" ) + getNumber( "WV0_NPauschSteueranrechnungWaehrung" );
    }
    
    public boolean validate( ValueTransport pTransport )
    {
        return super.validate( pTransport );
    }
    
    public void registerDependencies()
    {
        super.registerDependencies();
        
        // These subscriptions let the total follow both inputs; the lookups assume both fields
        // exist at registration.
        findField( "WV0_NRueckbehaltUSA" ).addListener( this );
        findField( "WV0_NPauschSteueranrechnungWaehrung" ).addListener( this );
        
    }
    
    public void unregisterDependencies()
    {
        super.unregisterDependencies();
        if( findField( "WV0_NRueckbehaltUSA" ) != null )
            findField( "WV0_NRueckbehaltUSA" ).removeListener( this );
        if( findField( "WV0_NPauschSteueranrechnungWaehrung" ) != null )
            findField( "WV0_NPauschSteueranrechnungWaehrung" ).removeListener( this );
    }
}
