/*
 * Display field that shows the account number when it is filled, otherwise the valor number, and
 * null when neither is filled. It listens to both source fields, so the text updates as either
 * changes, and disconnect removes those listeners after null checks.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.model.FormField;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.FieldValue;

public class ValorAccountField extends TextField implements FormField {

    public ValorAccountField() {
        setName("WV0_CValorKonto");
        setLength(30);
        setResourceId("abxValor_BM");
        setState(5);
    }

    public String computeText() {
        //Wenn KontoNr gefüllt, dann wird diese ausgewiesen, ansonsten die ValorNr
        if (getField("WV0_CKontoNr").isFilled()) {
            return getString("WV0_CKontoNr");
        } else {
            if (getField("WV0_NValorNr").isFilled()) {
                // The valor number's display text is used, so its own formatting carries over.
                return getField("WV0_NValorNr").getDisplayText();
            } else {
                return null;
            }
        }
    }

    public boolean validate(FieldValue value) {
        return super.validate(value);
    }

    public void connect() {
        super.connect();
        getField("WV0_CKontoNr").addListener(this);
        getField("WV0_NValorNr").addListener(this);
    }

    public void disconnect() {
        super.disconnect();
        if (getField("WV0_CKontoNr") != null) {
            getField("WV0_CKontoNr").removeListener(this);
        }
        if (getField("WV0_NValorNr") != null) {
            getField("WV0_NValorNr").removeListener(this);
        }
    }

}
