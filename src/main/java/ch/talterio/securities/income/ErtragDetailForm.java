/*
 * Boolean form field WV0_BAusDialog that controls the state of a fixed set of detail fields and
 * reports the manual-dialog flag as its value. attach registers it as a dependent of
 * WV0_BAusDialogManuell and of each detail field, so a change in any of them makes the framework
 * recompute it. detach removes the same registrations, skipping names that no longer resolve.
 * computeValue picks one state from the controller's restricted mode and the manual flag, pushes
 * it to every detail field, then returns the flag's numeric value. The name lists in computeValue,
 * attach and detach match one to one, and a field added to one list needs adding to the others.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.form.BooleanField;
import ch.talterio.jastine.form.FormElement;
import ch.talterio.jfw.tools.FieldValue;

public class ErtragDetailForm extends BooleanField implements FormElement {

	/**
	 * Starts in state 5, the same value computeValue uses outside restricted mode.
	 */
	public ErtragDetailForm() {
		setName("WV0_BAusDialog");
		setContextId("abxValor_Ap");
		setState(5);
	}

    public double computeValue() {
    	// State 5 is the default and applies outside restricted mode regardless of the manual
    	// flag. Every listed name must resolve to a Field. A missing element makes the setState
    	// call throw.
    	int dualState = 5;
    	// Within restricted mode only a cleared WV0_BAusDialogManuell gives 3; a set flag keeps 5.
    	// So restricted with the flag off gives 3, and every other combination gives 5.
    	if (WertschriftenController.getInstance().getContext().isRestrictedMode()) {
    		if (getBoolean("WV0_BAusDialogManuell")) {
    			dualState = 5;
    		} else {
    			dualState = 3;
    		}
    	}
    	
    	// Each of these fields gets the same dualState on every computation. Switching restricted
    	// mode or the manual flag back and forth therefore moves all of them together, and none
    	// keeps a state from an earlier pass.
    	getElement("WV0_NKurslisteButtonAktiv").setState(dualState);
    	getElement("WV0_CBezeichnungFormular").setState(dualState);
    	getElement("WV0_CStaatCode").setState(dualState);
    	getElement("WV0_CVermoegenCode").setState(dualState);
    	getElement("WV0_NWaehrungKursFormular").setState(dualState);
    	getElement("WV0_CWaehrungCode").setState(dualState);
    	getElement("WV0_CWaehrungOriginalUndMenge").setState(dualState);
    	getElement("WV0_CSteuerertragInstanzCode").setState(dualState);
    	getElement("WV0_DtAbgang").setState(dualState);
    	getElement("WV0_DtEmission").setState(dualState);
    	getElement("WV0_DtFaelligkeit").setState(dualState);
    	getElement("WV0_DtZugang").setState(dualState);
    	getElement("WV0_NErtragMitVst").setState(dualState);
    	getElement("WV0_NStErtragTotalMitVst").setState(dualState);
    	getElement("WV0_NErtragOhneVst").setState(dualState);
    	getElement("WV0_NStErtragTotalOhneVst").setState(dualState);
    	getElement("WV0_NErtragTotal").setState(dualState);
    	getElement("WV0_NDavonGA").setState(dualState);
    	getElement("WV0_NQualBeteiligungenErtrag").setState(dualState);
    	getElement("WV0_NMenge").setState(dualState);
    	getElement("WV0_NPauschSteueranrechnungProzent").setState(dualState);
    	getElement("WV0_NPauschSteueranrechnungWaehrung").setState(dualState);
    	getElement("WV0_NStErtragPaStaRueckbehalt").setState(dualState);
    	getElement("WV0_NRueckbehaltUSA").setState(dualState);
    	getElement("WV0_NSteuerwertTotal").setState(dualState);
    	getElement("WV0_NRueckbehaltProzent").setState(dualState);
    	getElement("WV0_NSteuerwertStueckProzent").setState(dualState);
    	getElement("WV0_NValorNr").setState(dualState);
    	getElement("WV0_NBuchwertSteuerwert").setState(dualState);
    	getElement("WV0_NErtragBrutto").setState(dualState);
    	getElement("WV0_NQuoteBeteiligung").setState(dualState);
    	getElement("WV0_NBuchwertSteuerertrag").setState(dualState);

    	
        // The returned value is the manual flag as a double, not dualState. The state changes
        // above are side effects of computing this field, repeated each time it is recomputed.
        return getDouble("WV0_BAusDialogManuell");
    }

    public boolean validate(FieldValue value) {
        return super.validate(value);
    }

    public void attach() {
    	// super.attach() runs before the registrations. The first registration makes the manual
    	// flag trigger recomputation, and the others make this field recompute when any field
    	// whose state it sets changes. Every name here must resolve, because unlike detach there
    	// is no null check and a missing element throws.
    	super.attach();
    	getElement("WV0_BAusDialogManuell").addDependent(this);
    	getElement("WV0_NKurslisteButtonAktiv").addDependent(this);
    	getElement("WV0_CBezeichnungFormular").addDependent(this);
    	getElement("WV0_CStaatCode").addDependent(this);
    	getElement("WV0_CVermoegenCode").addDependent(this);
    	getElement("WV0_NWaehrungKursFormular").addDependent(this);
    	getElement("WV0_CWaehrungCode").addDependent(this);
    	getElement("WV0_CWaehrungOriginalUndMenge").addDependent(this);
    	getElement("WV0_CSteuerertragInstanzCode").addDependent(this);
    	getElement("WV0_DtAbgang").addDependent(this);
    	getElement("WV0_DtEmission").addDependent(this);
    	getElement("WV0_DtFaelligkeit").addDependent(this);
    	getElement("WV0_DtZugang").addDependent(this);
    	getElement("WV0_NErtragMitVst").addDependent(this);
    	getElement("WV0_NStErtragTotalMitVst").addDependent(this);
    	getElement("WV0_NErtragOhneVst").addDependent(this);
    	getElement("WV0_NStErtragTotalOhneVst").addDependent(this);
    	getElement("WV0_NErtragTotal").addDependent(this);
    	getElement("WV0_NDavonGA").addDependent(this);
    	getElement("WV0_NQualBeteiligungenErtrag").addDependent(this);
    	getElement("WV0_NMenge").addDependent(this);
    	getElement("WV0_NPauschSteueranrechnungProzent").addDependent(this);
    	getElement("WV0_NPauschSteueranrechnungWaehrung").addDependent(this);
    	getElement("WV0_NStErtragPaStaRueckbehalt").addDependent(this);
    	getElement("WV0_NRueckbehaltUSA").addDependent(this);
    	getElement("WV0_NSteuerwertTotal").addDependent(this);
    	getElement("WV0_NRueckbehaltProzent").addDependent(this);
    	getElement("WV0_NSteuerwertStueckProzent").addDependent(this);
    	getElement("WV0_NValorNr").addDependent(this);
    	getElement("WV0_NBuchwertSteuerwert").addDependent(this);
    	getElement("WV0_NErtragBrutto").addDependent(this);
    	getElement("WV0_NQuoteBeteiligung").addDependent(this);
    	getElement("WV0_NBuchwertSteuerertrag").addDependent(this);
    }

    public void detach() {
        // Each name is looked up twice, once for the null check and once for the removal. A name
        // that no longer resolves is skipped rather than dereferenced, so detach finishes even
        // when some elements are absent. The order matches attach, but removal does not depend on
        // order.
        super.detach();
        if (getElement("WV0_BAusDialogManuell") != null) {
        	getElement("WV0_BAusDialogManuell").removeDependent(this);
    	}
        if (getElement("WV0_NKurslisteButtonAktiv") != null) {
        	getElement("WV0_NKurslisteButtonAktiv").removeDependent(this);
    	}
        if (getElement("WV0_CBezeichnungFormular") != null) {
        	getElement("WV0_CBezeichnungFormular").removeDependent(this);
    	}
        if (getElement("WV0_CStaatCode") != null) {
        	getElement("WV0_CStaatCode").removeDependent(this);
    	}
        if (getElement("WV0_CVermoegenCode") != null) {
        	getElement("WV0_CVermoegenCode").removeDependent(this);
    	}
        if (getElement("WV0_NWaehrungKursFormular") != null) {
        	getElement("WV0_NWaehrungKursFormular").removeDependent(this);
    	}
        if (getElement("WV0_CWaehrungCode") != null) {
        	getElement("WV0_CWaehrungCode").removeDependent(this);
    	}
        if (getElement("WV0_CWaehrungOriginalUndMenge") != null) {
        	getElement("WV0_CWaehrungOriginalUndMenge").removeDependent(this);
    	}
        if (getElement("WV0_CSteuerertragInstanzCode") != null) {
        	getElement("WV0_CSteuerertragInstanzCode").removeDependent(this);
    	}
        if (getElement("WV0_DtAbgang") != null) {
        	getElement("WV0_DtAbgang").removeDependent(this);
    	}
        if (getElement("WV0_DtEmission") != null) {
        	getElement("WV0_DtEmission").removeDependent(this);
    	}
        if (getElement("WV0_DtFaelligkeit") != null) {
        	getElement("WV0_DtFaelligkeit").removeDependent(this);
    	}
        if (getElement("WV0_DtZugang") != null) {
        	getElement("WV0_DtZugang").removeDependent(this);
    	}
        if (getElement("WV0_NErtragMitVst") != null) {
        	getElement("WV0_NErtragMitVst").removeDependent(this);
    	}
        if (getElement("WV0_NStErtragTotalMitVst") != null) {
        	getElement("WV0_NStErtragTotalMitVst").removeDependent(this);
    	}
        if (getElement("WV0_NErtragOhneVst") != null) {
        	getElement("WV0_NErtragOhneVst").removeDependent(this);
    	}
        if (getElement("WV0_NStErtragTotalOhneVst") != null) {
        	getElement("WV0_NStErtragTotalOhneVst").removeDependent(this);
    	}
        if (getElement("WV0_NErtragTotal") != null) {
        	getElement("WV0_NErtragTotal").removeDependent(this);
    	}
        if (getElement("WV0_NDavonGA") != null) {
        	getElement("WV0_NDavonGA").removeDependent(this);
    	}
        if (getElement("WV0_NQualBeteiligungenErtrag") != null) {
        	getElement("WV0_NQualBeteiligungenErtrag").removeDependent(this);
    	}
        if (getElement("WV0_NMenge") != null) {
        	getElement("WV0_NMenge").removeDependent(this);
    	}
        if (getElement("WV0_NPauschSteueranrechnungProzent") != null) {
        	getElement("WV0_NPauschSteueranrechnungProzent").removeDependent(this);
    	}
        if (getElement("WV0_NPauschSteueranrechnungWaehrung") != null) {
        	getElement("WV0_NPauschSteueranrechnungWaehrung").removeDependent(this);
    	}
        if (getElement("WV0_NStErtragPaStaRueckbehalt") != null) {
        	getElement("WV0_NStErtragPaStaRueckbehalt").removeDependent(this);
    	}
        if (getElement("WV0_NRueckbehaltUSA") != null) {
        	getElement("WV0_NRueckbehaltUSA").removeDependent(this);
    	}
        if (getElement("WV0_NSteuerwertTotal") != null) {
        	getElement("WV0_NSteuerwertTotal").removeDependent(this);
    	}
        if (getElement("WV0_NRueckbehaltProzent") != null) {
        	getElement("WV0_NRueckbehaltProzent").removeDependent(this);
    	}
        if (getElement("WV0_NSteuerwertStueckProzent") != null) {
        	getElement("WV0_NSteuerwertStueckProzent").removeDependent(this);
    	}
        if (getElement("WV0_NValorNr") != null) {
        	getElement("WV0_NValorNr").removeDependent(this);
    	}
        if (getElement("WV0_NBuchwertSteuerwert") != null) {
        	getElement("WV0_NBuchwertSteuerwert").removeDependent(this);
    	}
        if (getElement("WV0_NErtragBrutto") != null) {
        	getElement("WV0_NErtragBrutto").removeDependent(this);
    	}
        if (getElement("WV0_NQuoteBeteiligung") != null) {
        	getElement("WV0_NQuoteBeteiligung").removeDependent(this);
    	}
        if (getElement("WV0_NBuchwertSteuerertrag") != null) {
        	getElement("WV0_NBuchwertSteuerertrag").removeDependent(this);
    	}
    }
}
