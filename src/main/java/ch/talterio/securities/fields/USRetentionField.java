/*
 * Amount field for the US retention in CHF, derived from the yield total and the lump-sum credit
 * percent. The GA and tax-event flags force it to 0. Entering a value by hand clears the lump-sum
 * credit percent whenever a yield total exists. WithholdingRetentionField and WithholdingTypeField
 * read the result through IncomeForm.retentionUSA.
 */
package ch.talterio.securities.fields;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.model.DependencyListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.tools.StringUtils;

/**
 * Default U.S. retention, CHF
 */

public class USRetentionField extends NumberField implements DependencyListener
{

	public USRetentionField()
	{
		super();
		setFormat( "#,##0.##" );
		setFieldName( IncomeForm.retentionUSA );
		setDisplayLength( 9 );
		setHelpId( "abxValor_AX" );
		setState( 13 );
	}

	/**
	 * The checks run in order. GA or tax event gives 0. Then, only if the tax rules return a
	 * non-zero id for "US" and a yield total is set, the result is either the read-only yieldTotal
	 * / 100 × percent (e.g. 2000 at 15 % gives 300) or 0. The percentage branch needs a set
	 * percent, WV0_BDepotSchweiz true and WV0_NStaat equal to that id. With no id or no total, the
	 * base value and the current read-only state are kept.
	 */
	public double computeValue()
	{
		double result = super.computeValue();
		int usCountry = WertschriftenController.getInstance().getTaxRules().findCountryId( null, "US" );
		int country = (new Double( getParent().getParent().getDouble( "WV0_NStaat" ) ) ).intValue();
		boolean schweizerDepot = getParent().getParent().getBoolean( "WV0_BDepotSchweiz" );
		boolean isGa = getBoolean( IncomeForm.isGA );
		boolean isTaxEvent = getBoolean( IncomeForm.isTaxEvent );

		if( isGa || isTaxEvent )
		{
			result = 0.0;
			setReadOnly( isDefaultReadOnly() );
			return result;
		}

		if( usCountry != 0 && getField( IncomeForm.yieldTotal ).isSet() )
		{
			if( getField( IncomeForm.lumpSumCreditPercent ).isSet() && schweizerDepot && country == usCountry )
			{
				setReadOnly( true );
				result = ( getDouble( IncomeForm.yieldTotal ) / 100 ) * ( getDouble( IncomeForm.lumpSumCreditPercent ) );
			}
			else
			{
				result = 0.0;
				setReadOnly( isDefaultReadOnly() );
			}
		}
		return result;
	}

	/**
	 * An unchanged value is accepted without side effects, and a negative one is cleared and
	 * rejected. With a non-zero yield total, the lump-sum credit percent is then emptied and made
	 * editable. Its state, the credit currency field's state and this field's state are set to 11
	 * before NumberField's validation decides.
	 */
	public boolean validate( FieldValue newValue )
	{
		// same value
		if( StringUtils.isEqual( getObjectValue(), newValue.getValue() ) )
			return true;

		// only positive or zero
		if( newValue.getDoubleValue() < 0.0 )
		{
			showError( "_Validierung.WertNegativ" );
			newValue.replaceValue( null );
			return false;
		}

		// clear the lump-sum credit percent
		if( getDouble( IncomeForm.yieldTotal ) != 0.0 )
		{
			( (NumberField)getField( IncomeForm.lumpSumCreditPercent ) ).setValue( null );
			( (NumberField)getField( IncomeForm.lumpSumCreditPercent ) ).setReadOnly( false );
			( (NumberField)getField( IncomeForm.lumpSumCreditPercent ) ).setState( 11 );
			( (NumberField)getField( IncomeForm.lumpSumCreditCurrency ) ).setState( 11 );
			setState( 11 );
		}
		return super.validate( newValue );
	}

	public void registerListeners()
	{
		super.registerListeners();
		getParent().getParent().getField( "WV0_NStaat" ).addListener( this );
		getParent().getParent().getField( "WV0_BDepotSchweiz" ).addListener( this );
		getField( IncomeForm.isGA ).addListener( this );
		getField( IncomeForm.isTaxEvent ).addListener( this );
		getField( IncomeForm.yieldTotal ).addListener( this );
		getField( IncomeForm.lumpSumCreditPercent ).addListener( this );
	}

	public void unregisterListeners()
	{
		super.unregisterListeners();
		if( getParent().getParent().getField( "WV0_NStaat" ) != null )
			getParent().getParent().getField( "WV0_NStaat" ).removeListener( this );
		if( getParent().getParent().getField( "WV0_BDepotSchweiz" ) != null )
			getParent().getParent().getField( "WV0_BDepotSchweiz" ).removeListener( this );
		if( getField( IncomeForm.isGA ) != null )
			getField( IncomeForm.isGA ).removeListener( this );
		if( getField( IncomeForm.isTaxEvent ) != null )
			getField( IncomeForm.isTaxEvent ).removeListener( this );
		if( getField( IncomeForm.yieldTotal ) != null )
			getField( IncomeForm.yieldTotal ).removeListener( this );
		if( getField( IncomeForm.lumpSumCreditPercent ) != null )
			getField( IncomeForm.lumpSumCreditPercent ).removeListener( this );
	}
}
