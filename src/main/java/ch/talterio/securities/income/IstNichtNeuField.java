/*
 * Boolean form field registered as WV0_BIstNichtNeu under context id abxValor_Az. computeValue,
 * validate, attach and detach only delegate to BooleanField, so all behaviour is inherited.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.BooleanField;
import ch.talterio.jastine.form.FormElement;
import ch.talterio.jfw.tools.FieldValue;

public class IstNichtNeuField extends BooleanField implements FormElement {
	
	public IstNichtNeuField() {
		setName("WV0_BIstNichtNeu");
		setContextId("abxValor_Az");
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
