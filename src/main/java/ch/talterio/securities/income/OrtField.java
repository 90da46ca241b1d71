/*
 * Text form field registered as WV0_CKlCity under context id abxValor_A9. getStringValue,
 * validate, attach and detach only delegate to TextField and add nothing.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FormElement;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.FieldValue;

public class OrtField extends TextField implements FormElement {
	
	public OrtField() {
		setName("WV0_CKlCity");
		setContextId("abxValor_A9");
	}
	
    public String getStringValue() {
            return super.getStringValue();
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
