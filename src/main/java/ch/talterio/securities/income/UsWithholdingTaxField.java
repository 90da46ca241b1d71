/*
 * Computes WV0_NRueckbehaltUSA in one of two ways chosen by WV0_NKategorie, much as
 * FlatTaxCreditCurrencyField does. For any category other than HitKind.OTHERS_DA1, the value is
 * the total of column WE0_NRueckbehaltUSA in table WE0_TblErtraege. For that category, it converts
 * the foreign amount WV0_NRueckbehaltUSAFremd with the income rate and factor, adding conditions
 * on security type, on WV0_BDepotSchweiz and, for type 11, on the country WV0_NStaat.
 * registerDependencies subscribes to every field the computation reads, including the table and
 * its column, and unregisterDependencies removes each one with a null check.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.kursliste.CurrencyNoteImpl;
import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueTransport;
import ch.talterio.types.codes.HitKind;

public class UsWithholdingTaxField extends NumberField implements FieldListener
{
    public UsWithholdingTaxField()
    {
        setFormatPattern( "#,##0.##" );
        
        setFieldName( "WV0_NRueckbehaltUSA" );
        setMaxLength( 9 );
        setIdentifier( "abxValor_CB" );
    }
    
    public double computeValue()
    {
        FormDocument pDocument;
        getBoolean("WV0_BAusDialog");
        // Presence is seeded from the field's own value before either branch adjusts it.
        setHasValue(hasOwnValue());
        
        // The conversion branch returns this inherited value when no conversion applies but a
        // foreign amount exists.
        double lTotal = super.computeValue();

        int lCurrency = new Double( getNumber( "WV0_NWaehrung" ) ).intValue();
        boolean lBaseCurrencySelected = (lCurrency == CurrencyNoteImpl.BASE_CURRENCY);
        double lCategory = getForm().getField( "WV0_NKategorie" ).getDoubleValue();
        
        if( lCategory != HitKind.OTHERS_DA1 )
        {
            // A row holding a value in the column marks this field as present even without an own
            // value; the result is the column sum, so 12.5 and 7.5 give 20.
            setHasValue(hasOwnValue());
            pDocument = (FormDocument) findField( "WE0_TblErtraege" );
            for( int RowIdx = 0; RowIdx < pDocument.getRowCount(); RowIdx++ )
                if( pDocument.getRowAt( RowIdx ).getCell( "WE0_NRueckbehaltUSA" ).hasValue() )
                {
                    setHasValue(true);
                    break;
                }
            return ((FormDocument) findField( "WE0_TblErtraege" )).sumColumn( "WE0_NRueckbehaltUSA" );
        }
        else
        {
            double lSecurityType = getNumber("WV0_NWertschriftArt");
            // Only security types 20 and 11 qualify for conversion; any other type keeps the
            // inherited value, subject to the checks below.
            boolean lCreditable = (lSecurityType == 20 || lSecurityType == 11);
            
            // All four conditions must hold: a creditable type, WV0_BDepotSchweiz true, and both
            // the factor and the income rate present.
            if( lCreditable && getBoolean( "WV0_BDepotSchweiz" )
                && findField( "WV0_NWaehrungFaktor" ).hasValue() && findField( "WV0_NWaehrungKursErtrag" ).hasValue() )
            {
                if( lBaseCurrencySelected )
                {
                    // In the base currency the conversion runs even without a foreign amount; 150
                    // at a rate of 0.9 with factor 1 gives 135, and so does a rate of 90 with
                    // factor 100.
                    lTotal = (getNumber( "WV0_NRueckbehaltUSAFremd" ) * getNumber( "WV0_NWaehrungKursErtrag" ) / getNumber( "WV0_NWaehrungFaktor" ));
                }
                else
                {
                    if( findField( "WV0_NRueckbehaltUSAFremd" ).hasValue() )
                        lTotal = (getNumber( "WV0_NRueckbehaltUSAFremd" ) * getNumber( "WV0_NWaehrungKursErtrag" ) / getNumber( "WV0_NWaehrungFaktor" ));
                }
            }

            // With no foreign amount, the result is forced to 0 and marked empty, overriding any
            // conversion or inherited value.
            if( findField("WV0_NRueckbehaltUSAFremd").hasValue() )
                setHasValue(true);
            else
            {
                setHasValue(false);
                lTotal = 0;
            }
            
            
            // security type 11: withholding only applies to US securities
            if (lSecurityType == 11)
            {
                // The US code is looked up from the tax rules on each computation, and the country
                // number is truncated to int before the comparison.
                int usCode = WertschriftenController.getInstance().getTaxRules().findCountryCode(null, "US");
                int lCountry = new Double( getNumber( "WV0_NStaat" ) ).intValue();
                // For type 11, any country other than the US zeroes the result and marks it empty,
                // overriding every step above.
                if (lCountry != usCode)
                {
                    setHasValue(false);
                    lTotal = 0;
                }
            }
        }
        
        return lTotal;
    }
    
    public boolean validate( ValueTransport pTransport )
    {
        // A non-zero foreign amount clears the user value of WV0_NWaehrungKursErtrag and sets its
        // status to 11; the base validation then decides.
        if( getNumber( "WV0_NRueckbehaltUSAFremd" ) != 0 )
        {
            ((NumberField) findField( "WV0_NWaehrungKursErtrag" )).setUserValue( null );
            ((NumberField) findField( "WV0_NWaehrungKursErtrag" )).setStatus( 11 );
        }

        
        return super.validate( pTransport );
    }
    
    public void registerDependencies()
    {
        super.registerDependencies();
        
        findField( "WV0_BAusDialog" ).addListener( this );
        findField( "WV0_NWaehrung" ).addListener( this );
        findField( "WV0_NKategorie" ).addListener( this );
        
        ((FormDocument) findField( "WE0_TblErtraege" )).addListener( this );
        ((FormDocument) findField( "WE0_TblErtraege" )).addColumnListener( this, "WE0_NRueckbehaltUSA" );

        findField( "WV0_NWertschriftArt" ).addListener( this );
        findField( "WV0_BDepotSchweiz" ).addListener( this );
        findField( "WV0_NWaehrungFaktor" ).addListener( this );
        findField( "WV0_NWaehrungKursErtrag" ).addListener( this );
        findField( "WV0_NRueckbehaltUSAFremd" ).addListener( this );
        
        // WV0_NStaat is watched because the type-11 country check reads it.
        findField( "WV0_NStaat" ).addListener( this );
    }
    
    public void unregisterDependencies()
    {
        super.unregisterDependencies();

        if( findField( "WV0_BAusDialog" ) != null )
            findField( "WV0_BAusDialog" ).removeListener( this );
        if( findField( "WV0_NWaehrung" ) != null )
            findField( "WV0_NWaehrung" ).removeListener( this );
        if( findField( "WV0_NKategorie" ) != null )
            findField( "WV0_NKategorie" ).removeListener( this );
        if( (FormDocument) findField( "WE0_TblErtraege" ) != null )
            ((FormDocument) findField( "WE0_TblErtraege" )).removeListener( this );
        if( (FormDocument) findField( "WE0_TblErtraege" ) != null )
            ((FormDocument) findField( "WE0_TblErtraege" )).removeColumnListener( this, "WE0_NRueckbehaltUSA"   );
        if( findField( "WV0_NWertschriftArt" ) != null )
            findField( "WV0_NWertschriftArt" ).removeListener( this );
        if( findField( "WV0_BDepotSchweiz" ) != null )
            findField( "WV0_BDepotSchweiz" ).removeListener( this );
        
        if( findField( "WV0_NWaehrungFaktor" ) != null )
            findField( "WV0_NWaehrungFaktor" ).removeListener( this );
        
        if( findField( "WV0_NWaehrungKursErtrag" ) != null )
            findField( "WV0_NWaehrungKursErtrag" ).removeListener( this );
        
        if( findField( "WV0_NRueckbehaltUSAFremd" ) != null )
            findField( "WV0_NRueckbehaltUSAFremd" ).removeListener( this );
        
        if( findField( "WV0_NStaat" ) != null )
            findField( "WV0_NStaat" ).removeListener( this );
    }
}
