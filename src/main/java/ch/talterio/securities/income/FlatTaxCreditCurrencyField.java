/*
 * Computes WV0_NPauschSteueranrechnungWaehrung in one of two ways, chosen by WV0_NKategorie. For
 * any category other than HitKind.OTHERS_DA1, the value is the column total of table
 * WE0_TblErtraege. For that category, it is the foreign amount
 * WV0_NPauschSteueranrechnungWaehrungFremd converted with the income rate and factor.
 * registerDependencies subscribes to every input either branch reads, including the table and its
 * column, so a change in any of them re-runs the computation; unregisterDependencies removes the
 * same subscriptions. Validation clears the user-entered income rate whenever a foreign amount is
 * present.
 */
package ch.talterio.securities.income;

import ch.talterio.kursliste.CurrencyNoteImpl;
import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueTransport;
import ch.talterio.types.codes.HitKind;

public class FlatTaxCreditCurrencyField extends NumberField implements FieldListener
{
    public FlatTaxCreditCurrencyField()
    {
        setFormatPattern( "#,##0.##" );
        
        setFieldName( "WV0_NPauschSteueranrechnungWaehrung" );
        setMaxLength( 9 );
        setIdentifier( "abxValor_B_" );
    }
    
    public double computeValue()
    {
        FormDocument pDocument;
        getBoolean("WV0_BAusDialog");
        
        // The inherited value is the fallback in the conversion branch when no conversion applies.
        double lTotal = super.computeValue();

        int lCurrency = new Double( getNumber( "WV0_NWaehrung" ) ).intValue();
        // The currency number is truncated to an int before it is compared with
        // CurrencyNoteImpl.BASE_CURRENCY.
        boolean lBaseCurrencySelected = (lCurrency == CurrencyNoteImpl.BASE_CURRENCY);
        double lCategory = getForm().getField( "WV0_NKategorie" ).getDoubleValue();
        
        if( lCategory != HitKind.OTHERS_DA1 )
        {
            // Presence starts from the field's own value and becomes true once any row holds a
            // value in the column; if every cell is empty, the own value alone decides.
            setHasValue(hasOwnValue());
            pDocument = (FormDocument) findField( "WE0_TblErtraege" );
            for( int RowIdx = 0; RowIdx < pDocument.getRowCount(); RowIdx++ )
                if( pDocument.getRowAt( RowIdx ).getCell( "WE0_NPauschSteueranrechnungWaehrung" ).hasValue() )
                {
                    setHasValue(true);
                    break;
                }
            // The result is the column sum whatever the own value; for instance, rows of 40 and 25
            // give 65.
            return ((FormDocument) findField( "WE0_TblErtraege" )).sumColumn( "WE0_NPauschSteueranrechnungWaehrung" );
        }
        else
        {
            // Unless both the factor and the income rate are present, the inherited value is kept.
            if( findField( "WV0_NWaehrungFaktor" ).hasValue() && findField( "WV0_NWaehrungKursErtrag" ).hasValue() )
            {
                if( lBaseCurrencySelected )
                {
                    // In the base currency the conversion runs even when the foreign field is
                    // empty; for example, 200 at a rate of 0.92 with factor 1 gives 184.
                    lTotal = (getNumber( "WV0_NPauschSteueranrechnungWaehrungFremd" ) * getNumber( "WV0_NWaehrungKursErtrag" ) / getNumber( "WV0_NWaehrungFaktor" ));
                }
                else
                {
                    // For any other currency, the inherited value is replaced only when a foreign
                    // amount was entered.
                    if( findField( "WV0_NPauschSteueranrechnungWaehrungFremd" ).hasValue() )
                        lTotal = (getNumber( "WV0_NPauschSteueranrechnungWaehrungFremd" ) * getNumber( "WV0_NWaehrungKursErtrag" ) / getNumber( "WV0_NWaehrungFaktor" ));
                }
            }
            
            // In this branch, presence follows the foreign amount alone, whatever lTotal holds.
            if( findField( "WV0_NPauschSteueranrechnungWaehrungFremd" ).hasValue() )
                setHasValue(true);
            else
                setHasValue(false);
        }
        
        return lTotal;
    }
    
    public boolean validate( ValueTransport pTransport )
    {
        // A non-zero foreign amount clears the user value of WV0_NWaehrungKursErtrag and sets its
        // status to 11 before the base validation runs.
        if( getNumber( "WV0_NPauschSteueranrechnungWaehrungFremd" ) != 0 )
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
        ((FormDocument) findField( "WE0_TblErtraege" )).addColumnListener( this, "WE0_NPauschSteueranrechnungWaehrung" );
        
        findField( "WV0_NWaehrungFaktor" ).addListener( this );
        findField( "WV0_NWaehrungKursErtrag" ).addListener( this );
        findField( "WV0_NPauschSteueranrechnungWaehrungFremd" ).addListener( this );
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
            ((FormDocument) findField( "WE0_TblErtraege" )).removeColumnListener( this, "WE0_NPauschSteueranrechnungWaehrung"   );
        
        if( findField( "WV0_NWaehrungFaktor" ) != null )
            findField( "WV0_NWaehrungFaktor" ).removeListener( this );
        
        if( findField( "WV0_NWaehrungKursErtrag" ) != null )
            findField( "WV0_NWaehrungKursErtrag" ).removeListener( this );
        
        if( findField( "WV0_NPauschSteueranrechnungWaehrungFremd" ) != null )
            findField( "WV0_NPauschSteueranrechnungWaehrungFremd" ).removeListener( this );
        
    }
}
