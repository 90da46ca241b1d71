/*
 * Numeric account-type field that is always mandatory. On validation it resets "WV0_BAusPerueb" to
 * 0 when the new value differs from previousValue, then runs the superclass check.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.model.FormField;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

public class AccountTypeField extends NumberField implements FormField {

    public AccountTypeField() {
        setName("WV0_NKontoArt");
        setResourceId("abxValor_Bt");
    }

    public double computeNumber() {
        return super.computeNumber();
    }

    public boolean validate(FieldValue value) {
        // Exact double comparison, so any change of the code triggers the reset.
        if (value.doubleValue() != previousValue) {
            getField("WV0_BAusPerueb").setNumber(new Double(0)); //$NON-NLS-1$
        }
        return super.validate(value);
    }

    public void connect() {
        super.connect();
    }

    public void disconnect() {
        super.disconnect();
    }

    
    public boolean getIsMandatory() {
        return true;
    }
    
}
