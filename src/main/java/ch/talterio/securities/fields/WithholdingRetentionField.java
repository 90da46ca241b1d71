/*
 * Derived amount that adds the US retention and the lump-sum credit currency fields. It listens to
 * exactly those two fields, so a change in either one reaches it.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.model.DependencyListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

/**
 * Sum of the US retention and the lump-sum tax credit
 */

public class WithholdingRetentionField extends NumberField implements DependencyListener
{

	public WithholdingRetentionField()
	{
		super();
		setFormat( "#,##0.##" );
		setFieldName( IncomeForm.withholdingRetention );
		setDisplayLength( 10 );
		setHelpId( "abxValor_AY" );
		setState( 5 );
	}

	/**
	 * Both terms are read from sibling fields with getDouble and added unrounded, e.g. a US
	 * retention of 300 plus a credit of 45 gives 345.
	 */
	public double computeValue()
	{
		double retentionUSA = getDouble( IncomeForm.retentionUSA );
		double lumpSumCredit = getDouble( IncomeForm.lumpSumCreditCurrency );

		return retentionUSA + lumpSumCredit;
	}

	public boolean validate( FieldValue newValue )
	{
		return super.validate( newValue );
	}

	public void registerListeners()
	{
		super.registerListeners();
		getField( IncomeForm.retentionUSA ).addListener( this );
		getField( IncomeForm.lumpSumCreditCurrency ).addListener( this );
	}

	public void unregisterListeners()
	{
		super.unregisterListeners();
		if( getField( IncomeForm.retentionUSA ) != null )
			getField( IncomeForm.retentionUSA ).removeListener( this );
		if( getField( IncomeForm.lumpSumCreditCurrency ) != null )
			getField( IncomeForm.lumpSumCreditCurrency ).removeListener( this );
	}

}
