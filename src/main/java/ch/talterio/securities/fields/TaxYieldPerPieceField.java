/*
 * Derived three-decimal field for the taxable yield per piece in CHF. It listens to quantity,
 * currency rate, yield per piece and yield total on this form, and to WV0_NWertart one level
 * above, which are exactly the inputs of computeValue.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.model.DependencyListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

/**
 * Taxable yield per piece, CHF
 */

public class TaxYieldPerPieceField extends NumberField implements DependencyListener
{

	public TaxYieldPerPieceField()
	{
		super();
		setFormat( "#,##0.000" );
		setDecimals( 3 );
		setFieldName( IncomeForm.taxYieldPerPieceCHF );
		setHelpId( "abxValor_AZ" );
		setState( 5 );
	}

	/**
	 * Only WV0_NWertart 2 gives a non-zero result, and a zero quantity returns 0 before any
	 * division can happen. A currency rate of 0 or 1 takes the per-piece yield unchanged. Any
	 * other rate divides the total by the quantity, e.g. a total of 250 over 100 pieces gives 2.5.
	 */
	public double computeValue()
	{
		if( getParent().getParent().getDouble( "WV0_NWertart" ) == 2.0 )
		{
			if( getDouble( IncomeForm.quantity ) == 0.0 )
				return 0.0;

			double wechselkurs = getDouble( IncomeForm.currencyRate );
			if( wechselkurs == 0.0 || wechselkurs == 1.0 )
				return getDouble( IncomeForm.yieldPerPiece );
			else
				return getDouble( IncomeForm.yieldTotal ) / getDouble( IncomeForm.quantity );
		}
		else
			return 0.0;
	}

	public boolean validate( FieldValue newValue )
	{
		return super.validate( newValue );
	}

	public void registerListeners()
	{
		super.registerListeners();
		getParent().getParent().getField( "WV0_NWertart" ).addListener( this );
		getField( IncomeForm.quantity ).addListener( this );
		getField( IncomeForm.currencyRate ).addListener( this );
		getField( IncomeForm.yieldPerPiece ).addListener( this );
		getField( IncomeForm.yieldTotal ).addListener( this );
	}

	public void unregisterListeners()
	{
		super.unregisterListeners();
		if( getParent().getParent().getField( "WV0_NWertart" ) != null )
			getParent().getParent().getField( "WV0_NWertart" ).removeListener( this );
		if( getField( IncomeForm.quantity ) != null )
			getField( IncomeForm.quantity ).removeListener( this );
		if( getField( IncomeForm.currencyRate ) != null )
			getField( IncomeForm.currencyRate ).removeListener( this );
		if( getField( IncomeForm.yieldPerPiece ) != null )
			getField( IncomeForm.yieldPerPiece ).removeListener( this );
		if( getField( IncomeForm.yieldTotal ) != null )
			getField( IncomeForm.yieldTotal ).removeListener( this );
	}
}
