/*
 * Numeric field WV0_NQualBeteiligungenSt that rejects negative values before the inherited
 * validation runs; its other members only delegate.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FormElement;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

public class QualBeteiligungenField extends NumberField implements FormElement {
	
	public QualBeteiligungenField() {
		setName("WV0_NQualBeteiligungenSt");
		setDisplayType(9);
		setContextId("abxValor_B7");
	}
	
    public double computeValue() {
    	return super.computeValue();
    }
    
    public boolean validate(FieldValue value) {
    	// Zero passes. A value such as -0.01 shows the minimum-value error with parameter 0 and
    	// returns false without reaching super.validate.
    	if (value.asDouble() < 0) {
			showParameterizedError("_NumberMethoden_MinValue", new String[] {"0"});
	 		return false;
        }
    	return super.validate( value);
    }

    public void attach() {
    	super.attach();
    }

    public void detach() {
        super.detach();
    }
}
