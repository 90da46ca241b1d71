/*
 * Computes the total income of a security, with the formula chosen by the value of WV0_NKategorie.
 * For HitKind.OTHERS_DA1 the foreign-currency total is converted with rate and factor; for
 * HitKind.ACCOUNTS income without and with withholding tax are added; in every other case the
 * WE0_NErtragTotal column of the income table WE0_TblErtraege is summed. getValue also sets the
 * field's lock state, so locking follows the same branch. Validation rejects negative totals and,
 * when a foreign total exists, clears the rate field.
 */
package ch.talterio.securities.income;

import ch.talterio.kursliste.CurrencyNoteImpl;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.FormListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.types.codes.HitKind;

public class TotalYieldField extends NumberField
							implements FormListener {

//Initialisation ************************************************************/

		public TotalYieldField() {

		super();

		/** Verlinkung mit Datenfeld der FormParty*/
		setDataField("WV0_NErtragTotal");

		setMaximumDigits(9);
		setFormat("#,##0.00");

		/** Paradigma zum Sperren und Aktivieren */
		setParadigm("abxValor_Bo");

	} // Konstruktor

	//Datenaustausch ***********************************************************
	public double getValue() {

		// The stored value is kept as fallback and is returned in the OTHERS_DA1 branch whenever
		// the conversion does not run.
		double total = super.getValue();
		// The currency code is converted to int for an exact comparison with the home-currency code.
		int currencyCode = (new Double( getDouble("WV0_NWaehrung"))).intValue();
		// The home-currency code matches the check CurrencyRateField uses to return a rate of 1.0.
		boolean isHomeCurrency = (currencyCode == CurrencyNoteImpl.HOME_CURRENCY);

		// Kategorie 6: Ertrag aus Fremdertrag, Kurs und Faktor
		if( getFormParty().findField("WV0_NKategorie").getNumericValue() == HitKind.OTHERS_DA1 ) {
			// Conversion needs both factor and rate; e.g. foreign total 1000, rate 1.25, factor
			// 100 gives 1000 × 1.25 / 100 = 12.5.
			if( getField("WV0_NWaehrungFaktor").hasValue()
				&& getField("WV0_NWaehrungKursErtrag").hasValue() ) {
				// In the home currency the formula runs even when no foreign total is set.
				if( isHomeCurrency) {		// gute Whg
					total = getDouble("WV0_NErtragTotalFremd");
					total = total * getDouble( "WV0_NWaehrungKursErtrag");
					total = total / getDouble("WV0_NWaehrungFaktor");
				}
				else {							// andere Whg: nur mit Fremdertrag
					// In another currency the stored total is replaced only if a foreign total
					// exists.
					if( getField("WV0_NErtragTotalFremd").hasValue()) {
						total = getDouble("WV0_NErtragTotalFremd");
						total = total * getDouble( "WV0_NWaehrungKursErtrag");
						total = total / getDouble("WV0_NWaehrungFaktor");
					}
				}
			}
			// The field locks whenever a foreign total is present, whether or not the conversion
			// ran.
			if( getField("WV0_NErtragTotalFremd").hasValue() )
				setLocked( true);
			else
				 setLocked( false);

			return total;
		}
		else
		// Kategorie 4: Summe der Ertraege ohne und mit Verrechnungssteuer
		if( getFormParty().findField("WV0_NKategorie").getNumericValue() == HitKind.ACCOUNTS ) {
			// Plain sum of the two amounts; this branch leaves the lock state unchanged.
			total = getDouble( "WV0_NErtragOhneVst") + getDouble( "WV0_NErtragMitVst");
			return total;
		}
		else {
			// The lock state is reset to its default first, then locked if any table row holds a
			// total.
			setLocked( isDefaultLocked());

			FormDocument 	tbl = (FormDocument)getField("WE0_TblErtraege");

			// The loop stops at the first row that holds a value, since one row is enough to lock.
			for( int i=0; i<tbl.getRowCount(); i++)
				if( tbl.getRowAt(i).findField("WE0_NErtragTotal").hasValue()){
					setLocked( true);
					break;
				}
		}
		// Only the last branch reaches this point; the result is the sum of the table's
		// WE0_NErtragTotal column.
		return ((FormDocument)getField("WE0_TblErtraege")).getColumnSum("WE0_NErtragTotal");
	}

	/*
	 * Negative Werte werden abgelehnt
	 */
	public boolean validate(FieldValue f) {

		// A negative total shows a message, empties the input and is rejected.
		if( f.doubleValue() < 0.0 ) {
			showMessage("_Validierung.WertNegativ");
			f.setValue( null);
			return false;
		}

		// A non-zero foreign total empties the rate field and sets its length limit to 11, the
		// same limit CurrencyRateField.validate sets.
		if( getDouble("WV0_NErtragTotalFremd") != 0.0) {
			((NumberField)getField("WV0_NWaehrungKursErtrag")).setValue( null);
			((NumberField)getField("WV0_NWaehrungKursErtrag")).setMaximumLength( 11);
		}
	   	return super.validate( f);
	}

	//Listener *****************************************************************
	public void addListeners() {
		super.addListeners();
		// Registers on the fields the formulas read, on WV0_BAusDialog, and on the income table
		// both as a whole and for its WE0_NErtragTotal column.
		getField("WV0_BAusDialog").addFormListener( this);
		getField("WV0_NWaehrung").addFormListener( this);
		getField("WV0_NKategorie").addFormListener( this);
		getField("WV0_NWaehrungFaktor").addFormListener( this);
		getField("WV0_NWaehrungKursErtrag").addFormListener( this);

		getField("WV0_NErtragTotalFremd").addFormListener( this);
		getField("WV0_NErtragOhneVst").addFormListener( this);
		getField("WV0_NErtragMitVst").addFormListener( this);

		((FormDocument)getField("WE0_TblErtraege")).addFormListener( this);
		((FormDocument)getField("WE0_TblErtraege")).addColumnListener( this, "WE0_NErtragTotal");
	}

	public void removeListeners() {
	    super.removeListeners();

	    // Each removal is guarded, since a field may no longer be found.
	    if (getField("WV0_BAusDialog") != null)
			 getField("WV0_BAusDialog").removeFormListener( this);

	    if (getField("WV0_NWaehrung") != null)
			 getField("WV0_NWaehrung").removeFormListener( this);

	    if (getField("WV0_NKategorie") != null)
			 getField("WV0_NKategorie").removeFormListener( this);

	    if (getField("WV0_NWaehrungFaktor") != null)
			 getField("WV0_NWaehrungFaktor").removeFormListener( this);

	    if (getField("WV0_NWaehrungKursErtrag") != null)
			 getField("WV0_NWaehrungKursErtrag").removeFormListener( this);

	    if (getField("WV0_NErtragTotalFremd") != null)
			 getField("WV0_NErtragTotalFremd").removeFormListener( this);

	    if (getField("WV0_NErtragOhneVst") != null)
			 getField("WV0_NErtragOhneVst").removeFormListener( this);

	    if (getField("WV0_NErtragMitVst") != null)
			 getField("WV0_NErtragMitVst").removeFormListener( this);

		// The table is cast and null-checked again for each of its two registrations.
		if ((FormDocument)getField("WE0_TblErtraege") != null)
			 ((FormDocument)getField("WE0_TblErtraege")).removeFormListener( this);

		if ((FormDocument)getField("WE0_TblErtraege") != null)
			 ((FormDocument)getField("WE0_TblErtraege")).removeColumnListener( this, "WE0_NErtragTotal");
	}

} // TotalYieldField
