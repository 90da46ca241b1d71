/*
 * Checkbox field "WV0_BAusKursliste" with resource id "abxValor_Ar", where all overrides delegate
 * to CheckboxField. MaturityDateField reads this flag to decide whether to skip its date range
 * checks.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.model.CheckboxField;
import ch.talterio.jastine.model.FormField;
import ch.talterio.jfw.tools.FieldValue;

public class ListedSecurityField extends CheckboxField implements FormField {

    public ListedSecurityField() {
        setName("WV0_BAusKursliste");
        setResourceId("abxValor_Ar");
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
