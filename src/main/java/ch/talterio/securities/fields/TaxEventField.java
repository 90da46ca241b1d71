/*
 * Boolean field holding the tax-event flag. Every method defers unchanged to BooleanField, and
 * USRetentionField reads this flag and listens to it through IncomeForm.isTaxEvent.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.form.BooleanField;
import ch.talterio.jastine.model.DependencyListener;
import ch.talterio.jfw.tools.FieldValue;

/**
 * Flag for a tax event
 */

public class TaxEventField extends BooleanField implements DependencyListener
{
	public TaxEventField()
	{
		super();
		setFieldName( IncomeForm.isTaxEvent );
		setHelpId( "abxValor_AH" );
	}

	public double computeValue()
	{
		return super.computeValue();
	}

	public boolean validate( FieldValue newValue )
	{
		return super.validate( newValue );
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
