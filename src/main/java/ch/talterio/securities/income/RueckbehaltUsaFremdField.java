/*
 * Numeric field WV0_NRueckbehaltUSAFremd with two decimals that rejects negative values; its other
 * overrides only delegate.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FormElement;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

public class RueckbehaltUsaFremdField extends NumberField implements FormElement {
	
	public RueckbehaltUsaFremdField() {
		setFormat("#,##0.##");
		setDecimals(2);
		setName("WV0_NRueckbehaltUSAFremd");
		setDisplayType(9);
		setContextId("abxValor_CC");
	}
	
    public double computeValue() {
    	return super.computeValue();
    }

    public boolean validate(FieldValue value) {
        // A negative value shows the error, is set to null in the passed FieldValue and returns
        // false. Zero and positive values go on to the inherited validation.
        if (value.asDouble() < 0) {
	        showError("_Validierung.WertNegativ");
	        value.setValue(null);
	        return false;
	    }
        return super.validate(value);
    }

    public void attach() {
    	super.attach();
    }

    public void detach() {
        super.detach();
    }
}
