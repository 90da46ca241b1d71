/*
 * Numeric field "WV0_NSteuerertragInstanz" with resource id "abxValor_CL". Computation, validation
 * and listener handling come unchanged from NumberField, and it registers no listeners on other
 * fields.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.model.FormField;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

public class TaxIncomeInstanceField extends NumberField implements FormField {

    public TaxIncomeInstanceField() {
        setName("WV0_NSteuerertragInstanz");
        setResourceId("abxValor_CL");
    }

    public double computeNumber() {
        return super.computeNumber();
    }

    public boolean validate(FieldValue value) {
       
        return super.validate(value);
    }

    public void connect() {
        super.connect();
    }

    public void disconnect() {
        super.disconnect();
    }

}
