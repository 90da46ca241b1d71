/*
 * A mandatory number field, WV0_NWaehrung, whose validation handles each non-null value by putting
 * status 13 on the two form-level rate fields and on the WE0_NWaehrungKurs cell of every non-empty
 * row of table WE0_TblErtraege. It then hands off to the base validation.
 * FlatTaxCreditCurrencyField and UsWithholdingTaxField read this field's value to detect the base
 * currency.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.FieldContainer;
import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.TableRow;
import ch.talterio.jfw.tools.ValueTransport;
import ch.talterio.shared.RowChecks;

public class ExchangeRateResetField extends NumberField implements FieldListener
{
    public ExchangeRateResetField()
    {
        setFieldName( "WV0_NWaehrung" );
        setIdentifier( "abxValor_CU" );
    }
    
    public double computeValue()
    {
        return super.computeValue();
    }
    
    public boolean validate( ValueTransport pTransport )
    {
        // A null value, as when the field is cleared, leaves the rate fields and the rows
        // untouched.
        if( pTransport.getValue() == null )
        {
            // do nothing
        }
        else
        {
            findField( "WV0_NWaehrungKurs" ).setStatus( 13 );
            findField( "WV0_NWaehrungKursErtrag" ).setStatus( 13 );
            
            FormDocument lTable = (FormDocument) findField( "WE0_TblErtraege" );
            for( int I = 0; I < lTable.getRowCount(); I++ )
            {
                TableRow Row = lTable.getRowAt( I );
                // Rows that RowChecks reports as empty are skipped, and so is any cell that is not
                // a Field.
                if( !RowChecks.isEmpty( Row ) ) // skip empty rows
                {
                    FieldContainer lCell = Row.getCell( "WE0_NWaehrungKurs" );
                    if( lCell instanceof Field )
                    {
                        ((Field) lCell).setStatus( 13 );
                    }
                }
            }
        }
        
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
    
    public boolean getIsMandatory()
    {
        return true;
    }
}
