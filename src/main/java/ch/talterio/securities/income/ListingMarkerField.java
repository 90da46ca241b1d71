/*
 * Shows a text field for WV0_CAusKursliste whose tooltip is a marker of up to two characters,
 * worked out from three boolean and two numeric data fields. The branches of getTooltip are tested
 * in order and the first match decides the marker. The field listens to exactly the five data
 * fields the marker reads, and unregisters from each one that is still found.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FormListener;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.FieldValue;

/**
 * Feld mit der Markierung fuer Kursliste und Uebernahme.
 */
public class ListingMarkerField extends TextField implements FormListener {

//Initialisation ************************************************************/

		public ListingMarkerField() {

		/** Verlinkung mit Datenfeld der FormParty*/
		setDataField("WV0_CAusKursliste");

		/** Paradigma zum Sperren und Aktivieren */
		setParadigm("abxValor_A3");

		// At most five characters may be entered.
		setMaximumLength(5);

	} // Konstruktor

	//Datenaustausch ***********************************************************

	public String getTooltip(){
		// Stays empty when no branch matches, e.g. when neither WV0_BAusPerueb nor
		// WV0_BAusKursliste is set.
		String marker = "";
		// Both of the first two branches give "**". The order matters: with WV0_BAusPerueb and
		// WV0_BAusKursliste true and WV0_NDifferenz 0 the second branch gives "**", while the same
		// flags with a difference of 5 fall to the third branch and give "°*".
		if ( !getBoolean("WV0_BAusPeruebSave") && getDouble("WV0_NDifferenz") == 0.0 && getBoolean("WV0_BAusKursliste") && getDouble("WV0_NMengeVorjahr") == 0.0) {
			marker += "**";
		}
		else if ( getBoolean("WV0_BAusPerueb") && getDouble("WV0_NDifferenz") == 0.0 && getBoolean("WV0_BAusKursliste")){
			marker += "**";
		}
		else if ( getBoolean("WV0_BAusPerueb") && getBoolean("WV0_BAusKursliste") ) {
			marker += "\u00b0*";
		}
		else if ( !getBoolean("WV0_BAusPerueb") && getBoolean("WV0_BAusKursliste") ) {
			// Only WV0_BAusKursliste set gives a single "*".
			marker += "*";
		}
		else if ( getBoolean("WV0_BAusPerueb") && !getBoolean("WV0_BAusKursliste")) {
			// Only WV0_BAusPerueb set gives "°" alone.
			marker += "\u00b0";
		}
		return marker;
	} // getTooltip()

	public boolean validate(FieldValue f) {

		return super.validate( f);
	}

	//Listener *****************************************************************
	public void addListeners() {
		super.addListeners();
		getField("WV0_BAusPeruebSave").addFormListener(this);
		getField("WV0_NDifferenz").addFormListener(this);
		getField("WV0_BAusKursliste").addFormListener(this);
		getField("WV0_NMengeVorjahr").addFormListener(this);
		getField("WV0_BAusPerueb").addFormListener(this);
	}

	public void removeListeners() {
		super.removeListeners();

		if (getField("WV0_BAusPeruebSave") != null)
			getField("WV0_BAusPeruebSave").removeFormListener(this);

		if (getField("WV0_NDifferenz") != null)
			getField("WV0_NDifferenz").removeFormListener(this);

		if (getField("WV0_BAusKursliste") != null)
			getField("WV0_BAusKursliste").removeFormListener(this);

		if (getField("WV0_NMengeVorjahr") != null)
			getField("WV0_NMengeVorjahr").removeFormListener(this);

		if (getField("WV0_BAusPerueb") != null)
			getField("WV0_BAusPerueb").removeFormListener(this);
	}

} // ListingMarkerField
