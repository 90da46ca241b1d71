/*
 * Numeric field WV0_NErtragBrutto whose value is WV0_NErtragTotal plus three partial-liquidation
 * amounts. attach registers it as a dependent of those four fields and of WV0_BAusDialog, so it
 * recomputes whenever one of them changes. detach undoes each registration whose element still
 * resolves.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FormElement;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

public class ErtragSummenPanel extends NumberField implements FormElement {
	
	public ErtragSummenPanel() {
		setName("WV0_NErtragBrutto");
		setDisplayType(9);
		setContextId("abxValor_Bi");
	}
	
    public double computeValue() {
    	getBoolean("WV0_BAusDialog");
    	// The total field's raw value is copied into this field first, and the sum is then
    	// returned as the computed result. For example, a total of 100 with partial amounts 10, 0
    	// and 5 returns 115.
    	setValue(((NumberField) getElement("WV0_NErtragTotal")).getValue());
        return getDouble("WV0_NErtragTotal") + getDouble("WV0_NStErtragTeilLiqMitVstBund")
        				+ getDouble("WV0_NStErtragTeilLiqOhneVstBund") + getDouble("WV0_NStErtragTeilLiqOhneVstKt");
    }
    
    public boolean validate(FieldValue value) {
        return super.validate(value);
    }

    public void attach() {
    	super.attach();
    	getElement("WV0_BAusDialog").addDependent(this);
    	getElement("WV0_NErtragTotal").addDependent(this);
    	getElement("WV0_NStErtragTeilLiqMitVstBund").addDependent(this);
    	getElement("WV0_NStErtragTeilLiqOhneVstBund").addDependent(this);
    	getElement("WV0_NStErtragTeilLiqOhneVstKt").addDependent(this);
    }

    public void detach() {
        super.detach();
        if (getElement("WV0_BAusDialog") != null) {
        	getElement("WV0_BAusDialog").removeDependent(this);
    	}
        if (getElement("WV0_NErtragTotal") != null) {
        	getElement("WV0_NErtragTotal").removeDependent(this);
    	}
        if (getElement("WV0_NStErtragTeilLiqMitVstBund") != null) {
        	getElement("WV0_NStErtragTeilLiqMitVstBund").removeDependent(this);
    	}
        if (getElement("WV0_NStErtragTeilLiqOhneVstBund") != null) {
        	getElement("WV0_NStErtragTeilLiqOhneVstBund").removeDependent(this);
    	}
        if (getElement("WV0_NStErtragTeilLiqOhneVstKt") != null) {
        	getElement("WV0_NStErtragTeilLiqOhneVstKt").removeDependent(this);
    	}
    }
}
