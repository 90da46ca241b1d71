/*
 * Derives WV0_NQualBetStWertPrivat from the asset kind, the holding quota and two tax-value
 * fields, and recomputes when any of these four inputs changes. Only private assets, as
 * AssetTypes.isPrivate decides, get a non-zero value; for them, the quota selects which tax value
 * is copied.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.ValueTransport;
import ch.talterio.shared.assets.AssetTypes;

public class QualifiedHoldingTaxValueField extends NumberField implements FieldListener
{
    public QualifiedHoldingTaxValueField()
    {
        setFieldName( "WV0_NQualBetStWertPrivat" );
        setIdentifier( "abxValor_B4" );
        setStatus(5);
    }
    
    public double computeValue()
    {
        // The asset kind is cast to int, dropping any fraction, before the check.
        if( AssetTypes.isPrivate( (int) getNumber( "WV0_NVermoegenArt" ) ) )
        {
            // The boundary is inclusive: a quota of 10 takes WV0_NSteuerwertTotal, while 9.99
            // takes WV0_NQualBeteiligungenStCHF.
            if( getNumber( "WV0_NQuoteBeteiligung" ) >= 10 )
            {
                return getNumber( "WV0_NSteuerwertTotal" );
            }
            else
            {
                return getNumber( "WV0_NQualBeteiligungenStCHF" );
            }
        }
        else
            return 0;
    }
    
    public boolean validate( ValueTransport pTransport )
    {
        return super.validate( pTransport );
    }
    
    public void registerDependencies()
    {
        super.registerDependencies();
        // The subscriptions cover every field computeValue reads, so the value follows edits to
        // any of them; unregisterDependencies removes them with null checks.
        findField( "WV0_NVermoegenArt" ).addListener( this );
        findField( "WV0_NQuoteBeteiligung" ).addListener( this );
        findField( "WV0_NSteuerwertTotal" ).addListener( this );
        findField( "WV0_NQualBeteiligungenStCHF" ).addListener( this );
    }
    
    public void unregisterDependencies()
    {
        super.unregisterDependencies();
        if( findField( "WV0_NVermoegenArt" ) != null )
            findField( "WV0_NVermoegenArt" ).removeListener( this );
        if( findField( "WV0_NQuoteBeteiligung" ) != null )
            findField( "WV0_NQuoteBeteiligung" ).removeListener( this );
        if( findField( "WV0_NSteuerwertTotal" ) != null )
            findField( "WV0_NSteuerwertTotal" ).removeListener( this );
        if( findField( "WV0_NQualBeteiligungenStCHF" ) != null )
            findField( "WV0_NQualBeteiligungenStCHF" ).removeListener( this );
    }
}
