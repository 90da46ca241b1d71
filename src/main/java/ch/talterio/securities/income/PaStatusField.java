/*
 * Binds a boolean form field to the data field WV0_BIstPaStaFromDbNotValid under the paradigm
 * abxValor_A_; reading, validation and listener methods pass to BooleanField unchanged.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.BooleanField;
import ch.talterio.jastine.form.FormListener;
import ch.talterio.jfw.tools.FieldValue;

public class PaStatusField extends BooleanField
							implements FormListener {

//Initialisation ************************************************************/

		public PaStatusField() {

		super();

		/** Verlinkung mit Datenfeld der FormParty*/
		setDataField("WV0_BIstPaStaFromDbNotValid");

		/** Paradigma zum Sperren und Aktivieren */
		setParadigm("abxValor_A_");

	} // Konstruktor

	//Datenaustausch ***********************************************************
	public double getValue() {
		// The boolean state is read as a double, as BooleanField provides it; nothing is computed
		// here.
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

} // PaStatusField
