/*
 * Numeric form field registered as WV0_NDialogButtonAktiv under context id abxValor_Bg, starting
 * in state 7. Every override only delegates to NumberField, so all of its behaviour is inherited.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FormElement;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

public class DialogButtonPanel extends NumberField implements FormElement {
	
	public DialogButtonPanel() {
		setName("WV0_NDialogButtonAktiv");
		setContextId("abxValor_Bg");
		setState(7);
	}
	
    public double computeValue() {
    	return super.computeValue();
    }
    
    public boolean validate(FieldValue value) {
        return super.validate(value);
    }

    public void attach() {
    	super.attach();
    }

    public void detach() {
        super.detach();
    }
}
