/*
 * Boolean field for the GA flag of an income entry. When validation receives a positive value, it
 * sets the state of the lump-sum credit percent and currency fields to 13 and then hands the value
 * to BooleanField's own validation.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.form.BooleanField;
import ch.talterio.jastine.model.DependencyListener;
import ch.talterio.jfw.tools.FieldValue;

/**
 * 'GA Field'; when set, the lump-sum credit fields are updated
 */

public class GAField extends BooleanField implements DependencyListener
{
	public GAField()
	{
		super();
		setFieldName( IncomeForm.isGA );
		setHelpId( "abxValor_AG" );
	}

	public double computeValue()
	{
		return super.computeValue();
	}

	/**
	 * Only a positive double value touches the two credit fields. A zero value leaves their state
	 * unchanged.
	 */
	public boolean validate( FieldValue newValue )
	{
		if( newValue != null && newValue.getDoubleValue() > 0 )
		{
			getField( IncomeForm.lumpSumCreditPercent ).setState( 13 );
			getField( IncomeForm.lumpSumCreditCurrency ).setState( 13 );
		}
		return super.validate( newValue );
	}

	public byte getDatatype()
	{
		return 4;
	}

	public void registerListeners()
	{
		super.registerListeners();
	}

	public void unregisterListeners()
	{
		super.unregisterListeners();
	}
}
