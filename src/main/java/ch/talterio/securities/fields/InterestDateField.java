/*
 * Mandatory date field for the interest date of an income entry. Its default date and its
 * validation read values one level above the form and the tax period from
 * WertschriftenController's context. It registers as a listener on the three outer fields its
 * default depends on. Validation keeps the date inside the tax period, narrowed to the issue and
 * expiry dates where those are set. In the year-end case it then sets the currency rate field's
 * state to 13.
 */
package ch.talterio.securities.fields;

import ch.talterio.copy.LocaleKeys;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.messages.LocalizedMessage;
import ch.talterio.jastine.fields.DateField;
import ch.talterio.jastine.model.DependencyListener;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.tools.StringUtils;
import ch.talterio.types.codes.HitKind;

import java.util.Calendar;

/**
 * Date of the interest payment
 */

public class InterestDateField extends DateField implements DependencyListener
{

	public InterestDateField()
	{
		super();
		setFieldName( IncomeForm.dtZinstermin );
		setHelpId( "abxValor_AM" );
		setState( 5 );
	}

	/**
	 * The result differs from DateField's default only when WV0_BAusKursliste is false,
	 * WV0_NWertschriftArt is 10 and an issue date exists. In that case an empty issue date gives
	 * null; otherwise the result is the issue date's day and month in the session's tax year, e.g.
	 * issue 15 Mar 2010 with tax year 2023 gives 15 Mar 2023. The last else is reached only when
	 * the issue date is null.
	 */
	public DateValue getDefaultDate()
	{
		double wertschriftenArt = getParent().getParent().getDouble( "WV0_NWertschriftArt" );
		DateValue doEmission = getParent().getParent().getDate( "WV0_DtEmission" );
		boolean auskursliste = getParent().getParent().getBoolean( "WV0_BAusKursliste" );

		if( auskursliste || wertschriftenArt != 10.0 )
			return super.getDefaultDate();
		else if( !auskursliste && doEmission != null && wertschriftenArt == 10.0 )
		{
			if( LocaleKeys.isEmptyDate( doEmission ) )
				return null;
			else
			{
				// emission day and month in the current tax year
				DateValue result = new DateValue();
				// The time is copied first and only the year is overwritten afterwards, so day and
				// month stay those of the issue date.
				result.setTime( doEmission.getTime() );
				result.set( Calendar.YEAR, getSession().getTaxYear() );
				return result;
			}
		}
		else
			return super.getDefaultDate();
	}

	/**
	 * An empty value, or one with WV0_BAusKursliste set, is accepted unchecked. The lower bound is
	 * the issue date if it lies after the period begin, else the period begin. The upper bound is
	 * the expiry date if it lies before the period end, else the period end. A date outside shows
	 * a message naming the bound and returns false; a date equal to a bound passes because the
	 * comparisons are strict. Example: period 1 Jan–31 Dec with issue date 1 Jul rejects 30 Jun,
	 * naming the issue date.
	 */
	public boolean validate( FieldValue newValue )
	{
		if( newValue.getValue() == null )
			return true;

		if( getParent().getParent().getBoolean( "WV0_BAusKursliste" ) )
			return true;

		DateValue beginTP = WertschriftenController.getInstance().getContext().getPeriodBegin();
		DateValue endTP = WertschriftenController.getInstance().getContext().getPeriodEnd();
		DateValue interestDate = StringUtils.toDate( newValue.getValue() );
		DateValue issueDate = getParent().getParent().getDate( "WV0_DtEmission" );
		DateValue expiryDate = getParent().getParent().getDate( "WV0_DtFaelligkeit" );
		String s;

		if( getParent().getParent().getField( "WV0_DtEmission" ).isSet() )
		{
			if( DateValue.isBefore( beginTP, issueDate ) && DateValue.isBefore( interestDate, issueDate ) )
			{
				s = ch.talterio.jfw.Resources.getInstance().getString( "_Datum.Abkuerzung.Emmision" );
				showMessage( new LocalizedMessage( "_Datum.NachGleichX", new Object[] { s, DateValue.format( issueDate ) } ) );
				return false;
			}
			else if( DateValue.isNotBefore( beginTP, issueDate ) && DateValue.isBefore( interestDate, beginTP ) )
			{
				s = ch.talterio.jfw.Resources.getInstance().getString( "_Datum.Steuerpflicht.Beginn" );
				showMessage( new LocalizedMessage( "_Datum.NachGleichX", new Object[] { s, DateValue.format( beginTP ) } ) );
				return false;
			}
		}
		else
		{
			if( DateValue.isBefore( interestDate, beginTP ) )
			{
				s = ch.talterio.jfw.Resources.getInstance().getString( "_Datum.Steuerpflicht.Beginn" );
				showMessage( new LocalizedMessage( "_Datum.NachGleichX", new Object[] { s, DateValue.format( beginTP ) } ) );
				return false;
			}
		}

		if( getParent().getParent().getField( "WV0_DtFaelligkeit" ).isSet() )
		{
			if( DateValue.isAfter( endTP, expiryDate ) && DateValue.isAfter( interestDate, expiryDate ) )
			{
				s = ch.talterio.jfw.Resources.getInstance().getString( "_Datum.Abkuerzung.Rueckzahlung" );
				showMessage( new LocalizedMessage( "_Datum.VorGleichX", new Object[] { s, DateValue.format( expiryDate ) } ) );
				return false;
			}
			else if( DateValue.isNotAfter( endTP, expiryDate ) && DateValue.isAfter( interestDate, endTP ) )
			{
				s = ch.talterio.jfw.Resources.getInstance().getString( "_Datum.Steuerpflicht.Ende" );
				showMessage( new LocalizedMessage( "_Datum.VorGleichX", new Object[] { s, DateValue.format( endTP ) } ) );
				return false;
			}
		}
		else
		{
			if( DateValue.isAfter( interestDate, endTP ) )
			{
				s = ch.talterio.jfw.Resources.getInstance().getString( "_Datum.Steuerpflicht.Ende" );
				showMessage( new LocalizedMessage( "_Datum.VorGleichX", new Object[] { s, DateValue.format( endTP ) } ) );
				return false;
			}
		}

		// Reached only after the date has passed every bound check. Because && binds tighter than
		// ||, bonds always qualify, while shares qualify only with WV0_NWertart 1. The category
		// double is truncated to int before it is compared with the HitKind codes.
		if( WertschriftenController.getInstance().isYearEnd() )
		{
			double category = getParent().getParent().getDouble( "WV0_NKategorie" );
			double wertArt = getParent().getParent().getDouble( "WV0_NWertart" );

			if( new Double( category ).intValue() == HitKind.BONDS || wertArt == 1.0 && new Double( category ).intValue() == HitKind.SHARES )
				getField( IncomeForm.currencyRate ).setState( 13 );
		}

		return true;
	}

	/**
	 * Listens only to the outer fields getDefaultDate reads; the expiry date and the fields read
	 * only in validate are not registered.
	 */
	public void registerListeners()
	{
		super.registerListeners();
		getParent().getParent().getField( "WV0_NWertschriftArt" ).addListener( this );
		getParent().getParent().getField( "WV0_DtEmission" ).addListener( this );
		getParent().getParent().getField( "WV0_BAusKursliste" ).addListener( this );
	}

	/**
	 * Each outer field is null-checked before removal, so unregistering does not fail when a field
	 * is no longer found.
	 */
	public void unregisterListeners()
	{
		super.unregisterListeners();
		if( getParent().getParent().getField( "WV0_NWertschriftArt" ) != null )
			getParent().getParent().getField( "WV0_NWertschriftArt" ).removeListener( this );
		if( getParent().getParent().getField( "WV0_DtEmission" ) != null )
			getParent().getParent().getField( "WV0_DtEmission" ).removeListener( this );
		if( getParent().getParent().getField( "WV0_BAusKursliste" ) != null )
			getParent().getParent().getField( "WV0_BAusKursliste" ).removeListener( this );
	}

	public boolean getIsMandatory()
	{
		return true;
	}
}
