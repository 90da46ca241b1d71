/*
 * Amount field for the total yield in CHF. For category HitKind.SHARES_DA1 it is yield per piece ×
 * quantity × currency rate ÷ WV0_NWaehrungFaktor once all four are present, and otherwise
 * NumberField's value. Every other category sums yieldWithVst and yieldWithoutVst.
 * TaxYieldPerPieceField divides this total by the quantity, and USRetentionField takes a
 * percentage of it.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.model.DependencyListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.tools.StringUtils;
import ch.talterio.types.codes.HitKind;

/**
 * Ertrag CHF, total
 */

public class YieldTotalField extends NumberField implements DependencyListener
{

	public YieldTotalField()
	{
		super();
		setFormat( "#,##0.##" );
		setFieldName( IncomeForm.yieldTotal );
		setDisplayLength( 10 );
		setHelpId( "abxValor_AR" );
		setState( 5 );
	}

	/**
	 * The category double is compared directly with the HitKind constant. In the SHARES_DA1
	 * branch, super.computeValue is called once with its result discarded. Each missing input
	 * falls back to another super call. Example: 10 per piece × 100 pieces × rate 1.05 ÷ factor 1
	 * = 1050.
	 */
	public double computeValue()
	{
		if( getParent().getParent().getDouble( "WV0_NKategorie" ) == HitKind.SHARES_DA1 )
		{
			super.computeValue();
			double menge = 0.0, ertrag = 0.0;

			if( getField( IncomeForm.quantity ).hasValue() )
			{
				menge = getDouble( IncomeForm.quantity );
				if( getField( IncomeForm.yieldPerPiece ).hasValue() )
				{
					if( getField( IncomeForm.currencyRate ).hasValue() && getParent().getParent().getField( "WV0_NWaehrungFaktor" ).hasValue() )
					{
						ertrag = getDouble( IncomeForm.yieldPerPiece ) * menge *  getDouble( IncomeForm.currencyRate ) / getParent().getParent().getDouble( "WV0_NWaehrungFaktor" );
						return ertrag;
					}
					else
						return super.computeValue();
				}
				else
					return super.computeValue();
			}
			else
				return super.computeValue();

		}
		else
			return getDouble( IncomeForm.yieldWithVst ) + getDouble( IncomeForm.yieldWithoutVst );
	}

	/**
	 * Unchanged values pass without side effects, and negatives are cleared and rejected. When a
	 * currency rate exists, accepting a new total makes yield per piece and interest rate editable
	 * and empties them. The value then goes to NumberField's validation.
	 */
	public boolean validate( FieldValue newValue )
	{

		// same data
		if( StringUtils.isEqual( getObjectValue(), newValue.getValue() ) )
			return true;

		// only positive or zero
		if( newValue.getDoubleValue() < 0.0 )
		{
			showError( "_Validierung.WertNegativ" );
			newValue.replaceValue( null );
			return false;
		}

		// with an exchange rate, yield per piece and interest rate become editable and are cleared
		if( getField( IncomeForm.currencyRate ).hasValue() )
		{
			( (NumberField)getField( IncomeForm.yieldPerPiece ) ).setReadOnly( false );
			( (NumberField)getField( IncomeForm.interestRate ) ).setReadOnly( false );
			( (NumberField)getField( IncomeForm.yieldPerPiece ) ).setValue( null );
			( (NumberField)getField( IncomeForm.interestRate ) ).setValue( null );
		}

		return super.validate( newValue );
	}

	public void setReadOnly( boolean b )
	{
		super.setReadOnly( b );
	}

	/**
	 * Registers on every input of both computation branches, including the category that selects
	 * the branch.
	 */
	public void registerListeners()
	{
		super.registerListeners();
		getParent().getParent().getField( "WV0_NKategorie" ).addListener( this );
		getField( IncomeForm.quantity ).addListener( this );
		getField( IncomeForm.yieldPerPiece ).addListener( this );
		getField( IncomeForm.currencyRate ).addListener( this );
		getParent().getParent().getField( "WV0_NWaehrungFaktor" ).addListener( this );
		getField( IncomeForm.yieldWithVst ).addListener( this );
		getField( IncomeForm.yieldWithoutVst ).addListener( this );
	}

	public void unregisterListeners()
	{
		super.unregisterListeners();
		if( getParent().getParent().getField( "WV0_NKategorie" ) != null )
			getParent().getParent().getField( "WV0_NKategorie" ).removeListener( this );
		if( getField( IncomeForm.quantity ) != null )
			getField( IncomeForm.quantity ).removeListener( this );
		if( getField( IncomeForm.yieldPerPiece ) != null )
			getField( IncomeForm.yieldPerPiece ).removeListener( this );
		if( getField( IncomeForm.currencyRate ) != null )
			getField( IncomeForm.currencyRate ).removeListener( this );
		if( getParent().getParent().getField( "WV0_NWaehrungFaktor" ) != null )
			getParent().getParent().getField( "WV0_NWaehrungFaktor" ).removeListener( this );
		if( getField( IncomeForm.yieldWithVst ) != null )
			getField( IncomeForm.yieldWithVst ).removeListener( this );
		if( getField( IncomeForm.yieldWithoutVst ) != null )
			getField( IncomeForm.yieldWithoutVst ).removeListener( this );
	}
}
