/*
 * Binds a numeric form field to the data field WV0_NWaehrungFaktor under the paradigm abxValor_CV,
 * and hands value reading, validation and listener registration straight to NumberField with no
 * logic of its own.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FormListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

public class CurrencyFactorField extends NumberField
							implements FormListener {

//Initialisation ************************************************************/

		public CurrencyFactorField() {

		/** Verlinkung mit Datenfeld der FormParty*/
		setDataField("WV0_NWaehrungFaktor");

		/** Paradigma zum Sperren und Aktivieren */
		setParadigm("abxValor_CV");

	} // Konstruktor

	//Datenaustausch ***********************************************************
	public double getValue() {
		return super.getValue();
	}

	public boolean validate(FieldValue f) {

		// Adds no check of its own, so whatever NumberField accepts is stored; TotalYieldField
		// divides by this factor when it converts a foreign total.
		return super.validate(f);
	}

	//Listener *****************************************************************
	public void addListeners() {
	    super.addListeners();
	}

	public void removeListeners() {
	    super.removeListeners();
	}

} // CurrencyFactorField
