/*
 * A text field bound to the key WV0_CKlInstrumentIdentifierAppendix, with its label from resource
 * key abxValor_BD; its getText, validate and listener methods only pass the call on to TextField.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.controls.FieldComponent;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.EditValue;

public class InstrumentIdentifierAppendixField extends TextField implements FieldComponent {

    public InstrumentIdentifierAppendixField() {

        setFieldName("WV0_CKlInstrumentIdentifierAppendix");

        setResourceKey("abxValor_BD");

    }

    public String getText() {
        return super.getText();
    }

    public boolean validate(EditValue iValue) {
        return super.validate(iValue);
    }

    public void addListeners() {
        super.addListeners();
    }

    public void removeListeners() {
        super.removeListeners();
    }

}
