/*
 * Declares a text field registered under the name WE0_CKlSign with valor id abxValor_AJ; every
 * override only delegates to TextField, so text, validation and listener handling are those of the
 * base class.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.fields.TextField;
import ch.talterio.jastine.fields.ValueListener;
import ch.talterio.jfw.tools.FieldValue;

public class ClassSignField extends TextField implements ValueListener {

    public ClassSignField() {
        super();

        setName("WE0_CKlSign");
        setValorId("abxValor_AJ");
    }

    public String computeText() {
        return super.computeText();
    }

    public boolean validate(FieldValue value) {
        return super.validate(value);
    }

    public void attachListeners() {
        super.attachListeners();

    }

    public void detachListeners() {
        super.detachListeners();
    }

}
