/*
 * Text form field registered as WV0_CWeitereAngaben under context id abxValor_BQ. getStringValue,
 * validate, attach and detach only delegate to TextField and add no behaviour.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FormElement;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.FieldValue;

public class WeitereAngabenField extends TextField implements FormElement {
	
	public WeitereAngabenField() {
		setName("WV0_CWeitereAngaben");
		setContextId("abxValor_BQ");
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
