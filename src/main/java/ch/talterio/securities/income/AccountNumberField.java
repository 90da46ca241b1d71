/*
 * Text field of up to 30 characters that resets the "WV0_BAusPerueb" field to 0 in validate
 * whenever the entered account number differs from the previous one. AccountTypeField and
 * MaturityDateField reset the same field, and whether the field is mandatory depends on the
 * category.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.model.FormField;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.types.codes.HitKind;

public class AccountNumberField extends TextField implements FormField {

    public AccountNumberField() {
        setName("WV0_CKontoNr");
        setLength(30);
        setResourceId("abxValor_BF");
    }
    
    public String computeText() {
        return super.computeText();
    }

    public boolean validate(FieldValue value) {
        
        String oldAccountNo = getPreviousValue();
        // A null entry counts as the empty string, so clearing a filled field still counts as a
        // change.
        String accno = (value.getValue() == null ? "" : (String) value.getValue());  //$NON-NLS-1$
        
        // A null previous value always counts as a change, so the first entry also resets the
        // field.
        if (oldAccountNo == null || !oldAccountNo.equals(accno)) {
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
        // Only category HitKind.BONDS makes the field optional; every other category requires it.
        if (getNumber("WV0_NKategorie") == HitKind.BONDS) {
            return false;
        } else {
            return true;
        }

    }
    
}
