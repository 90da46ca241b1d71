/*
 * Text field for WV0_CQualBeteiligungenErtrag whose tooltip shows the amount held in the numeric
 * field WV0_NQualBeteiligungenErtrag after a localized label. It listens to that numeric field and
 * unregisters only if it is still found.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FormListener;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.Messages;
import ch.talterio.jfw.tools.FieldValue;

import java.text.DecimalFormat;

/**
 * Feld fuer den Ertrag aus qualifizierten Beteiligungen.
 */
public class ParticipationYieldField extends TextField implements FormListener {

//Initialisation ************************************************************/

		public ParticipationYieldField() {

		/** Verlinkung mit Datenfeld der FormParty*/
		setDataField("WV0_CQualBeteiligungenErtrag");

		/** Paradigma zum Sperren und Aktivieren */
		setParadigm("abxValor_BI");

		// At most five characters may be entered.
		setMaximumLength(5);

	} // Konstruktor

	//Datenaustausch ***********************************************************

	public String getTooltip() {
		// Stays null, so no tooltip shows, when the amount is zero or negative.
		String tooltip = null;
		double yield = getField("WV0_NQualBeteiligungenErtrag").getNumericValue();
		// Whole numbers with grouping; in an English locale 1234567.8 becomes "1,234,568".
		DecimalFormat format = new DecimalFormat("###,###,##0");
		if (yield > 0) {
			// The label text comes from the Messages resource key, then one space, then the
			// formatted amount.
			tooltip = Messages.getInstance().getText("_FormToolTip.QualBeteiligungErtrag") + " " + format.format(yield);
		}
		return tooltip;
	}

	public boolean validate(FieldValue f) {

		return super.validate( f);
	}

	//Listener *****************************************************************
	public void addListeners() {
		super.addListeners();
		getField("WV0_NQualBeteiligungenErtrag").addFormListener(this);
	}

	public void removeListeners() {
		super.removeListeners();

		if (getField("WV0_NQualBeteiligungenErtrag") != null)
			getField("WV0_NQualBeteiligungenErtrag").removeFormListener(this);
	}

} // ParticipationYieldField
