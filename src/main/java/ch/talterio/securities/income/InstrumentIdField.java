/*
 * Binds a text field to the data field WV0_CKlInstrumentIdentifier under the paradigm abxValor_BC;
 * tooltip, validation and listeners all pass through to TextField unchanged.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FormListener;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.FieldValue;

public class InstrumentIdField extends TextField
							implements FormListener {

//Initialisation ************************************************************/

		public InstrumentIdField() {

		/** Verlinkung mit Datenfeld der FormParty*/
		setDataField("WV0_CKlInstrumentIdentifier");

		/** Paradigma zum Sperren und Aktivieren */
		setParadigm("abxValor_BC");

	} // Konstruktor

	//Datenaustausch ***********************************************************
	public String getTooltip() {
		// No tooltip text is built here; the value comes from TextField, and no other fields are
		// listened to.
		return super.getTooltip();
	}

	public boolean validate(FieldValue f) {

		return super.validate(f);
	}

	//Listener *****************************************************************
	public void addListeners() {
	    super.addListeners();
	}

	public void removeListeners() {
	    super.removeListeners();
	}

} // InstrumentIdField
