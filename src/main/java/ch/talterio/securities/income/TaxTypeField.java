/*
 * Classifies WV0_NErtragPaStaTyp as 0, 1 or 2 from the flat tax credit amount and the US
 * withholding amount, but only while WV0_BAusDialog is set. It listens on those three fields to
 * follow their changes. The two amounts are the values computed by FlatTaxCreditCurrencyField and
 * UsWithholdingTaxField.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueTransport;

public class TaxTypeField extends NumberField implements FieldListener
{
    public TaxTypeField()
    {
        setFieldName( "WV0_NErtragPaStaTyp" );
        setIdentifier( "abxValor_Bn" );
        setStatus(5);
    }
    
    public double computeValue()
    {
        // With the flag at 0, both the inherited cachedValue and the result are set to 0.
        if( getNumber( "WV0_BAusDialog" ) == 0 )
        {
            cachedValue = 0;
            return 0;
        }
        
        double lTaxTypeValue = 0;
        
        double lAmountLumpSumTaxCredit = getNumber( "WV0_NPauschSteueranrechnungWaehrung" );
        double lAmountWithholdingTax = getNumber( "WV0_NRueckbehaltUSA" );
        
        // Both amounts positive yields 0, and so does neither; a credit of 50 with no withholding
        // yields 1, and a withholding of 30 with no credit yields 2. Amounts of zero or below
        // count as absent.
        if( (lAmountLumpSumTaxCredit > 0) && (lAmountWithholdingTax > 0) )
            lTaxTypeValue = 0;
        else if( lAmountLumpSumTaxCredit > 0 )
            lTaxTypeValue = 1;
        else if( lAmountWithholdingTax > 0 )
            lTaxTypeValue = 2;
        
        return lTaxTypeValue;
    }
    
    public boolean validate( ValueTransport pTransport )
    {
        return super.validate( pTransport );
    }
    
    public void registerDependencies()
    {
        super.registerDependencies();
        
        findField( "WV0_BAusDialog" ).addListener( this );
        findField( "WV0_NPauschSteueranrechnungWaehrung" ).addListener( this );
        findField( "WV0_NRueckbehaltUSA" ).addListener( this );
    }
    
    public void unregisterDependencies()
    {
        super.unregisterDependencies();
        if( findField( "WV0_BAusDialog" ) != null )
            findField( "WV0_BAusDialog" ).removeListener( this );
        if( findField( "WV0_NPauschSteueranrechnungWaehrung" ) != null )
            findField( "WV0_NPauschSteueranrechnungWaehrung" ).removeListener( this );
        if( findField( "WV0_NRueckbehaltUSA" ) != null )
            findField( "WV0_NRueckbehaltUSA" ).removeListener( this );
    }
}
