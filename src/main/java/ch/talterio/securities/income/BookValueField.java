package ch.talterio.securities.income;

import ch.talterio.jastine.form.FormListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

/**
 * Schnittstelle zwischen dem Datenfeld Buchwert/Steuerwert und der GUI.
 */
public class BookValueField extends NumberField
							implements FormListener {

//Initialisation ************************************************************/

		public BookValueField() {

		super();

		setScale( 2);

		/** Verlinkung mit Datenfeld der FormParty*/
		setDataField("WV0_NBuchwertSteuerwert");

		/** Paradigma zum Sperren und Aktivieren */
		setParadigm("abxValor_Bb");

	} // Konstruktor

	//Datenaustausch ***********************************************************
	public double getValue() {
		return super.getValue();
	}

	public boolean validate(FieldValue f) {

		// An empty value is accepted. A negative value is rejected but kept in the field.
		Double r = (Double)f.getValue();
		if (r!=null && r.doubleValue() < 0.0 )	{
			showMessage("_Validierung.WertNegativ");
			return false;
		}
		// Accepts directly instead of delegating to super.validate, so no base-class check runs
		// after the sign test.
		return true;
	}

	//Listener *****************************************************************
	public void addListeners() {
	    super.addListeners();
	}

	public void removeListeners() {
	    super.removeListeners();
	}

} // BookValueField
