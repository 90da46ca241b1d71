/*
 * Percent field for the lump-sum tax credit, with three decimals and a range of 0 to 100. Once a
 * quantity is entered, the GA flag decides its value: 0 and editable when GA is checked, otherwise
 * read-only and taken from WV0_NPauschSteueranrechnungProzentInDlg one level above the form.
 * Computing with a quantity, or accepting a value, sets the state of the lump-sum credit currency
 * and US retention fields to 13. The field also listens to both of those fields.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.model.DependencyListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

/**
 * Lump-sum tax credit, percent
 */

public class LumpSumCreditField extends NumberField implements DependencyListener
{

	public LumpSumCreditField()
	{
		super();
		setFormat( "#,##0.###" );
		setDecimals( 3 );
		setFieldName( IncomeForm.lumpSumCreditPercent );
		setDisplayLength( 9 );
		setHelpId( "abxValor_AU" );
		setState( 13 );
	}

	public double computeValue()
	{
		// Read-only is first reset to the default. Without a quantity, that default and the base
		// value stand; with a quantity, both branches override them.
		double result = super.computeValue();
		setReadOnly( isDefaultReadOnly() );
		if( getField( IncomeForm.quantity ).hasValue() )
		{
			if( getField( IncomeForm.isGA ).isChecked() )
			{
				result = 0.0;
				setReadOnly( false );
			}
			else
			{
				result = getParent().getParent().getDouble( "WV0_NPauschSteueranrechnungProzentInDlg" );
				setReadOnly( true );
			}
			// update the state of the dependent fields
			( (NumberField)getField( IncomeForm.lumpSumCreditCurrency ) ).setState( 13 );
			( (NumberField)getField( IncomeForm.retentionUSA ) ).setState( 13 );
		}
		return result;
	}

	/**
	 * Negatives and values above 100 are rejected with separate messages, while 0 and 100 pass. A
	 * null value passes both checks, and acceptance sets this field's state to 11.
	 */
	public boolean validate( FieldValue newValue )
	{
		Double newDoubleValue = (Double)newValue.getValue();

		if( newDoubleValue != null && newDoubleValue < 0.0 )
		{
			showError( "_Validierung.WertNegativ" );
			return false;
		}

		if( newDoubleValue != null && newDoubleValue > 100.0 )
		{
			showFormattedError( "_NumberMethoden_MinMaxValue", new String[] { "0", "100" } );
			return false;
		}

		setState( 11 );
		( (NumberField)getField( IncomeForm.lumpSumCreditCurrency ) ).setState( 13 );
		( (NumberField)getField( IncomeForm.retentionUSA ) ).setState( 13 );

		return true;
	}

	public void registerListeners()
	{
		super.registerListeners();
		getField( IncomeForm.quantity ).addListener( this );
		getField( IncomeForm.isGA ).addListener( this );
		getParent().getParent().getField( "WV0_NPauschSteueranrechnungProzentInDlg" ).addListener( this );
		getField( IncomeForm.lumpSumCreditCurrency ).addListener( this );
		getField( IncomeForm.retentionUSA ).addListener( this );
	}

	public void unregisterListeners()
	{
		super.unregisterListeners();
		if( getField( IncomeForm.quantity ) != null )
			getField( IncomeForm.quantity ).removeListener( this );
		if( getField( IncomeForm.isGA ) != null )
			getField( IncomeForm.isGA ).removeListener( this );
		if( getParent().getParent().getField( "WV0_NPauschSteueranrechnungProzentInDlg" ) != null )
			getParent().getParent().getField( "WV0_NPauschSteueranrechnungProzentInDlg" ).removeListener( this );
		if( getField( IncomeForm.lumpSumCreditCurrency ) != null )
			getField( IncomeForm.lumpSumCreditCurrency ).removeListener( this );
		if( getField( IncomeForm.retentionUSA ) != null )
			getField( IncomeForm.retentionUSA ).removeListener( this );
	}
}
