/*
 * Binds a boolean form field to the data field WV0_BAusPerueb under the paradigm abxValor_At;
 * ListingMarkerField reads this flag when it picks its marker. All methods pass to BooleanField
 * unchanged.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.BooleanField;
import ch.talterio.jastine.form.FormListener;
import ch.talterio.jfw.tools.FieldValue;

public class PerformanceFlagField extends BooleanField
							implements FormListener {

//Initialisation ************************************************************/

		public PerformanceFlagField() {

		super();

		/** Verlinkung mit Datenfeld der FormParty*/
		setDataField("WV0_BAusPerueb");

		/** Paradigma zum Sperren und Aktivieren */
		setParadigm("abxValor_At");

	} // Konstruktor

	//Datenaustausch ***********************************************************
	public double getValue() {
		// The flag is returned as a double, exactly as BooleanField supplies it.
		return super.getValue();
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

} // PerformanceFlagField
