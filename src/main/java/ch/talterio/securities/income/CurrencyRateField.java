/*
 * Supplies the exchange rate for income in foreign currency: the home currency yields 1.0, any
 * other currency code is turned into an ISO code and its rate is looked up for one chosen date
 * through the WertschriftenController singleton. The date is tried in a fixed order: emission date
 * (only for security types 18 and 21), then interest date, then maturity date, each bounded by the
 * tax period's cutoff date and its year end. If no date qualifies, 0.0 results. The field
 * registers as listener on the five fields this rule reads, and validation rejects negative input
 * by clearing it.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.kursliste.Currency;
import ch.talterio.kursliste.CurrencyNoteImpl;
import ch.talterio.jastine.form.FormListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.types.date.DateValue;

import java.util.Calendar;

/**
 * Feld fuer den Waehrungskurs des Ertrags.
 */
public class CurrencyRateField extends NumberField implements FormListener {

//Initialisation ************************************************************/

		public CurrencyRateField() {

		// Four decimal places in both display pattern and stored scale, so a rate shows as
		// 1,234.5678.
		setFormatPattern("#,##0.0000");

		setScale(4);

		/** Verlinkung mit Datenfeld der FormParty*/
		setDataField("WV0_NWaehrungKursErtrag");

		/** Paradigma zum Sperren und Aktivieren */
		setParadigm("abxValor_CX");

		// Input may be up to 13 characters at first; validate lowers this to 11 once a
		// non-negative value has been accepted.
		setMaximumLength(13);

	} // Konstruktor

	//Datenaustausch ***********************************************************

	/*
	 * Bei Heimwaehrung wird 1.0 geliefert, sonst der Fremdwaehrungskurs
	 * zum Emissions-, Zins- oder Faelligkeitsdatum.
	 */
	public double getValue() {

		// With no currency set, every lookup is skipped and 0.0 is returned.
		if( getField("WV0_NWaehrung").hasValue() ) {
			double rate = getDouble("WV0_NWaehrung");
			// The currency field holds a numeric code; the home-currency code returns 1.0 before
			// any date is read or the lock state is touched.
			if(rate == CurrencyNoteImpl.HOME_CURRENCY) return 1.0;
			// 31. Dezember des Jahres (Monat 0-basiert)
			DateValue now = new DateValue( WertschriftenController.getInstance().getTaxPeriod().getYear(),
								Calendar.DECEMBER, 31);

			// The security type is a double, so it is compared against 18.0 and 21.0 below.
			double typ = getDouble("WV0_NWertschriftArt");
			DateValue vb = WertschriftenController.getInstance().getTaxPeriod().getCutoffDate();
			DateValue dtf = getDate("WV0_DtFaelligkeit");
			DateValue emi = getDate("WV0_DtEmission");
			DateValue zt = getDate("WV0_DtZinstermin");

			// das Emissionsdatum zaehlt nur bei den Wertschriftarten 18 und 21
			if(typ != 18.0 &&
			   typ != 21.0)  emi = null;

			// A kept emission date wins over the other dates and is not bounded by cutoff or year
			// end; each successful lookup resets the lock state to the field's default.
			if(emi != null) {
			   Currency cur = WertschriftenController.getInstance().getCurrencies().getCurrency( (int)rate);
			   rate = WertschriftenController.getInstance().getCurrencies().getRate( cur.getIsoCode(), emi);
			   setLocked( isDefaultLocked() );
			   return rate;
			}

			// The interest date counts only if it falls on or before both the cutoff and year end
			// and strictly before maturity; an interest date equal to the maturity date falls
			// through to the maturity rule.
			if( zt != null && DateValue.isOnOrBefore( zt, vb) && DateValue.isOnOrBefore( zt,  now)) {
			   if( DateValue.isBefore(zt, dtf)) {
					Currency cur = WertschriftenController.getInstance().getCurrencies().getCurrency( (int)rate);
					rate = WertschriftenController.getInstance().getCurrencies().getRate( cur.getIsoCode(), zt);
					setLocked( isDefaultLocked() );
					return rate;
			   }
			}

			// Fallback to the maturity date, again only on or before both the cutoff and year end.
			if( dtf != null && DateValue.isOnOrBefore( dtf, vb)) {
			   if( DateValue.isOnOrBefore( dtf,  now)) {
					Currency cur = WertschriftenController.getInstance().getCurrencies().getCurrency( (int)rate);
					rate = WertschriftenController.getInstance().getCurrencies().getRate( cur.getIsoCode(), dtf);
					setLocked( isDefaultLocked() );
					return rate;
			   }
			}
		}
		// Reached when no date qualifies or no currency is set; the lock state is left as it was.
		return 0.0;
	}

	/*
	 * zulaessige Werte ab Null
	 */
	public boolean validate(FieldValue f) {
		
		// A negative rate shows a message, empties the input and is rejected without reaching
		// NumberField.
		if( f.doubleValue() < 0.0 ) {
			showMessage("_Validierung.WertNegativ");
			f.setValue( null);
			return false;
		}

		// Any non-negative input shortens the allowed length from 13 to 11 before the inherited
		// check runs.
		setMaximumLength(11);

		return super.validate(f);
	}

	//Listener *****************************************************************
	public void addListeners() {
		super.addListeners();
		getField("WV0_NWaehrung").addFormListener(this);
		getField("WV0_NWertschriftArt").addFormListener(this);
		getField("WV0_DtFaelligkeit").addFormListener(this);
		getField("WV0_DtEmission").addFormListener(this);
		getField("WV0_DtZinstermin").addFormListener(this);
	}

	public void removeListeners() {
		super.removeListeners();

		// Each field is null-checked on removal, since it may no longer be found.
		if (getField("WV0_NWaehrung") != null)
		    getField("WV0_NWaehrung").removeFormListener(this);

		if (getField("WV0_NWertschriftArt") != null)
		    getField("WV0_NWertschriftArt").removeFormListener(this);

		if (getField("WV0_DtFaelligkeit") != null)
		    getField("WV0_DtFaelligkeit").removeFormListener(this);

		if (getField("WV0_DtEmission") != null)
		    getField("WV0_DtEmission").removeFormListener(this);

		if (getField("WV0_DtZinstermin") != null)
		    getField("WV0_DtZinstermin").removeFormListener(this);
	}

} // CurrencyRateField
