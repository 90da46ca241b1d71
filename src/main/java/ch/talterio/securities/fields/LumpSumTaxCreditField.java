/*
 * Computes a lump-sum tax credit amount from a total yield and a percentage unless WE0_BIstGA or
 * WE0_BIstTaxEvent is set, in which case it is 0. Entering an amount directly clears the
 * percentage field, so the two inputs do not both drive the value.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.fields.ValueListener;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.tools.StringUtils;

public class LumpSumTaxCreditField extends NumberField implements ValueListener {

    public LumpSumTaxCreditField() {
        super();

        setPattern("#,##0.##");
        setName("WE0_NPauschSteueranrechnungWaehrung");
        setIntegerDigits(9);
        setValorId("abxValor_AV");
        setEnabledMode(13);
    }

    public double computeValue() {
        boolean isGA = getBoolean("WE0_BIstGA");
        boolean isTaxEvent = getBoolean("WE0_BIstTaxEvent");

        // Starts from the base value; a present percentage overrides it, e.g. total 500 at 15
        // percent gives 500 / 100 * 15 = 75, and marks the result as default.
        if (!isGA && !isTaxEvent) {
            double res = super.computeValue();

            setDefault(getConstant());

            if (getField("WE0_NPauschSteueranrechnungProzent").hasValue()) {
                res = getDouble("WE0_NErtragTotal") / 100 * getDouble("WE0_NPauschSteueranrechnungProzent");

                setDefault(true);
            }

            return res;
        } else {
            setDefault(getConstant());
            return 0.00d;
        }
    }


    public boolean validate(FieldValue value) {
        // An unchanged value returns true at once, so re-validation does not clear the percentage
        // field.
        if (StringUtils.isEqual(getObjectValue(), value.getValue())) {
            return true;
        } else {
            // A negative amount is reported and cleared, but validation continues to the steps
            // below.
            if (value.doubleValue() < 0) {
                wrongValue("_Validierung.WertNegativ");
                value.setValue(null);
            }

            ((NumberField) getField("WE0_NPauschSteueranrechnungProzent")).setUserValue(null);
            ((NumberField) getField("WE0_NPauschSteueranrechnungProzent")).setDefault(false);
            ((NumberField) getField("WE0_NPauschSteueranrechnungProzent")).setEnabledMode(11);
            ((NumberField) getField("WE0_NRueckbehaltUSA")).setEnabledMode(11);

            // Setting an amount by hand clears the percentage field and puts it,
            // WE0_NRueckbehaltUSA and this field into enabled mode 11.
            setEnabledMode(11);

            return super.validate(value);
        }
    }

    public void attachListeners() {
        super.attachListeners();
        getField("WE0_BIstGA").addListener(this);
        getField("WE0_BIstTaxEvent").addListener(this);
        getField("WE0_NPauschSteueranrechnungProzent").addListener(this);
        getField("WE0_NErtragTotal").addListener(this);
    }

    public void detachListeners() {
        super.detachListeners();
        if (getField("WE0_BIstGA") != null) {
            getField("WE0_BIstGA").removeListener(this);
        }
        if (getField("WE0_BIstTaxEvent") != null) {
            getField("WE0_BIstTaxEvent").removeListener(this);
        }
        if (getField("WE0_NPauschSteueranrechnungProzent") != null) {
            getField("WE0_NPauschSteueranrechnungProzent").removeListener(this);
        }
        if (getField("WE0_NErtragTotal") != null) {
            getField("WE0_NErtragTotal").removeListener(this);
        }
    }

}
