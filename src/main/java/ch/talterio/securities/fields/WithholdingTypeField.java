/*
 * Derived code field that classifies which withholding amount is present. It listens to the
 * lump-sum credit currency and US retention fields, the two inputs of computeValue.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.model.DependencyListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

/**
 * Withholding type, based on the fields lumpSumCreditCurrency and retentionUSA:
 * 1 when only a lump-sum credit is set, 2 when only a US retention is set, else 0.
 */

public class WithholdingTypeField extends NumberField implements DependencyListener
{

	public WithholdingTypeField()
	{
		super();
		setFieldName( IncomeForm.withholdingType );
		setHelpId( "abxValor_AP" );
		setState( 5 );
	}

	/**
	 * Only strictly positive amounts count, so zero or negative values behave as absent. Both
	 * amounts positive returns 0, the same as neither. For example, credit 45 with retention 0
	 * gives 1, and credit 45 with retention 300 gives 0.
	 */
	public double computeValue()
	{
		double lumpSumCreditCurrency = getDouble( IncomeForm.lumpSumCreditCurrency );
		double retentionUSA = getDouble( IncomeForm.retentionUSA );

		if( lumpSumCreditCurrency > 0.0 && retentionUSA > 0.0 )
			return 0.0;
		else if( lumpSumCreditCurrency > 0.0 )
			return 1.0;
		else if( retentionUSA > 0.0 )
			return 2.0;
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
		getField( IncomeForm.lumpSumCreditCurrency ).addListener( this );
		getField( IncomeForm.retentionUSA ).addListener( this );
	}

	public void unregisterListeners()
	{
		super.unregisterListeners();
		if( getField( IncomeForm.lumpSumCreditCurrency ) != null )
			getField( IncomeForm.lumpSumCreditCurrency ).removeListener( this );
		if( getField( IncomeForm.retentionUSA ) != null )
			getField( IncomeForm.retentionUSA ).removeListener( this );
	}
}
