/*
 * Computes WV0_NSteuerwertProzent, keeping the inherited value unless one of two cases forces it
 * to 0, and applying neither case while WV0_BAusKursliste is set. The first case is a security of
 * type 10 whose emission date lies after the context's reference date. The second is a maturity
 * date that DateChecks reports as expired. The field listens on the four fields it reads, and
 * validation rejects negative percentages.
 */
package ch.talterio.securities.income;

import ch.talterio.app.DateChecks;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueTransport;
import ch.talterio.jfw.types.date.DateValue;

public class TaxValuePercentField extends NumberField implements FieldListener
{
    public TaxValuePercentField()
    {
        setFormatPattern( "#,##0.##" );
        setDecimalPlaces( 2 );
        setFieldName( "WV0_NSteuerwertProzent" );
        setMaxLength( 4 );
        setIdentifier( "abxValor_CN" );
        setStatus(5);
    }
    
    public double computeValue()
    {
        boolean fetchedFromExchangeList = getBoolean("WV0_BAusKursliste");
        // With the flag set, the inherited value is returned and no date checks run.
        if (fetchedFromExchangeList)
            return super.computeValue();
        
        DateValue lMaturityDate = getDate( "WV0_DtFaelligkeit" );
        // A missing maturity date counts as not expired.
        boolean lExpiredDateFilled = (lMaturityDate != null) && DateChecks.isExpired( lMaturityDate.getTime() );
        DateValue lEmissionDate = getDate( "WV0_DtEmission" );
        boolean lBankAccountSavingTaxValuePercent = false;
        // Without an emission date, the type-10 case does not apply; the comparison uses a new
        // DateValue carrying the emission time rather than the field's own object.
        if (getNumber( "WV0_NWertschriftArt" ) == 10 && lEmissionDate != null)
        {
            DateValue lEmissionCopy = new DateValue();
            lEmissionCopy.setTime(lEmissionDate.getTime());
            lBankAccountSavingTaxValuePercent = WertschriftenController.getInstance().getContext().getReferenceDate().before(lEmissionCopy);
        }
        
        // Wenn die Daten aus der Kursliste kommen, dann bitte nichts unternehmen
        if( fetchedFromExchangeList == false )
        {
            // The emission case is checked first; either case marks the field as having a value,
            // so the 0 counts as set rather than empty.
            if( lBankAccountSavingTaxValuePercent )
            {
                setHasValue( true );
                return 0;
            }
            else
            {
                if( lExpiredDateFilled )
                {
                    setHasValue( true );
                    return 0;
                }
                else
                {
                    // When neither case applies, for example a maturity not yet expired, the
                    // inherited value stands.
                    return super.computeValue();
                }
            }
        }
        else
        {
            return super.computeValue();
        }
        
    }
    
    public boolean validate( ValueTransport pTransport )
    {
        // Null and zero pass, a negative percentage shows the negative-value message and fails,
        // and every other value returns true without the base validation.
        Double Wert = (Double) pTransport.getValue();
        if( Wert != null && Wert < 0 )
        {
            showError( "_Validierung.WertNegativ" );
            return false;
        }
        
        return true;
    }
    
    public void registerDependencies()
    {
        super.registerDependencies();
        findField( "WV0_BAusKursliste" ).addListener( this );
        findField( "WV0_DtFaelligkeit" ).addListener( this );
        findField( "WV0_DtEmission" ).addListener( this );
        findField( "WV0_NWertschriftArt" ).addListener( this );
    }
    
    public void unregisterDependencies()
    {
        super.unregisterDependencies();
        if( findField( "WV0_BAusKursliste" ) != null )
            findField( "WV0_BAusKursliste" ).removeListener( this );
        if( findField( "WV0_DtFaelligkeit" ) != null )
            findField( "WV0_DtFaelligkeit" ).removeListener( this );
        if( findField( "WV0_DtEmission" ) != null )
            findField( "WV0_DtEmission" ).removeListener( this );
        if( findField( "WV0_NWertschriftArt" ) != null )
            findField( "WV0_NWertschriftArt" ).removeListener( this );
    }
}
