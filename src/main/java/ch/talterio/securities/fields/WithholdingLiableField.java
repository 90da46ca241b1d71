/*
 * A boolean field whose computed value falls back to whether the yield with withholding tax is
 * positive, and which recomputes when that yield changes.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.form.BooleanField;
import ch.talterio.jastine.fields.ValueListener;
import ch.talterio.jfw.tools.FieldValue;

public class WithholdingLiableField extends BooleanField implements ValueListener {

    public WithholdingLiableField() {
        super();

        setName("WE0_BIstVstPflichtig");
        setValorId("abxValor_AI");
    }

    public double computeValue() {
        double res = super.computeValue();

        // A user entry takes precedence; only an unentered field is derived, so a yield of 0 or
        // below gives 0 and a yield of 0.01 gives 1.
        if (!isEntered()) {
            // liable only if the yield with withholding tax is > 0
            res = getDouble("WE0_NErtragMitVst") > 0 ? 1 : 0;
        }

        return res;
    }

    public boolean validate(FieldValue value) {
        return super.validate(value);
    }

    public void attachListeners() {
        super.attachListeners();
        getField("WE0_NErtragMitVst").addListener(this);
    }

    public void detachListeners() {
        super.detachListeners();

        if (getField("WE0_NErtragMitVst") != null) {
            getField("WE0_NErtragMitVst").removeListener(this);
        }
    }
}
