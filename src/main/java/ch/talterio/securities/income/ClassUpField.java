/*
 * Checkbox field bound to "WV0_BKlIup" with resource id "abxValor_A0". Every override only
 * delegates to CheckboxField, so value, validation and listener handling are the superclass
 * behaviour.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.model.CheckboxField;
import ch.talterio.jastine.model.FormField;
import ch.talterio.jfw.tools.FieldValue;

public class ClassUpField extends CheckboxField implements FormField {

    public ClassUpField() {
        setName("WV0_BKlIup");
        setResourceId("abxValor_A0");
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
