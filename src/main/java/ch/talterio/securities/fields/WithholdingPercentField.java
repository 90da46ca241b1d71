/*
 * Computes a percentage that copies WE0_NPauschSteueranrechnungProzent while WE0_NRueckbehaltUSA
 * is entered and is 0 otherwise, listening to both fields so it follows changes to either.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.fields.ValueListener;
import ch.talterio.jfw.tools.FieldValue;

public class WithholdingPercentField extends NumberField implements ValueListener {

    public WithholdingPercentField() {
        super();

        setPattern("#,##0.##");
        setDigits(2);
        setName("WE0_NRueckbehaltProzent");
        setValorId("abxValor_AW");
        setEnabledMode(5);
    }

    public double computeValue() {

        // Only whether WE0_NRueckbehaltUSA is entered matters here, not its value; e.g. an entered
        // 0 there with a percentage of 15 still yields 15.
        if (getField("WE0_NRueckbehaltUSA").isEntered()) {
            return getDouble("WE0_NPauschSteueranrechnungProzent");
        } else {
            return 0.00;
        }
    }


    public boolean validate(FieldValue value) {
        return super.validate(value);
    }

    public void attachListeners() {
        super.attachListeners();
        getField("WE0_NRueckbehaltUSA").addListener(this);
        getField("WE0_NPauschSteueranrechnungProzent").addListener(this);
    }

    public void detachListeners() {
        super.detachListeners();

        // Null checks let detaching proceed when either field is no longer on the form.
        if (getField("WE0_NRueckbehaltUSA") != null) {
            getField("WE0_NRueckbehaltUSA").removeListener(this);
        }

        if (getField("WE0_NPauschSteueranrechnungProzent") != null) {
            getField("WE0_NPauschSteueranrechnungProzent").removeListener(this);
        }

    }
}
