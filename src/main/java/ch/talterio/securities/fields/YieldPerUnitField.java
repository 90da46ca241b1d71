/*
 * Holds a per-unit yield with up to seven integer digits and three decimals, adding only a
 * negative-value check to the base number field.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.fields.ValueListener;
import ch.talterio.jfw.tools.FieldValue;

public class YieldPerUnitField extends NumberField implements ValueListener {

    public YieldPerUnitField() {
        super();

        setPattern("#,##0.###");
        setDigits(3);
        setName("WE0_NErtragStueck");
        setIntegerDigits(7);
        setValorId("abxValor_AQ");
    }

    public double computeValue() {
        return super.computeValue();
    }

    public boolean validate(FieldValue value) {
        // Unlike ExchangeRateField, a negative value is reported and cleared, but the result of
        // the base validation on the cleared value is still returned.
        if (value.doubleValue() < 0) {
            wrongValue("_Validierung.WertNegativ");
            value.setValue(null);
            return super.validate(value);
        } else {
            return super.validate(value);
        }
    }

    public void attachListeners() {
        super.attachListeners();
    }

    public void detachListeners() {
        super.detachListeners();
    }

}
