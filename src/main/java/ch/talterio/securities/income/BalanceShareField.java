/*
 * Numeric field for a share of the balance, shown with two decimals; validate limits input to the
 * range 0 to 100, and calculation and listener handling come unchanged from NumberField.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.fields.FieldAlgorithm;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.InputControl;

/** Algorithmen für den Guthaben Anteil */
public class BalanceShareField extends NumberField implements FieldAlgorithm {
    /** Constructor */
    public BalanceShareField() {
        super();

        setFormatPattern("###.##");
        setDecimalPlaces(2);
        setFieldName("WV0_NAnteilGuthaben");
        setInputType(3);
        setAlgorithmId("abxValor_BY");
    }

    public double calculate() {
        return super.calculate();
    }

    public boolean validate(InputControl mCtrl) {
        // Both bounds are inclusive, so 0 and 100 pass. An input of 100.5 or -1 shows the range
        // message with 0 and 100 as its arguments and returns before the base validation runs.
        if ((mCtrl.getNumber() < 0.0) || (mCtrl.getNumber() > 100.0)) {
            showErrorWithArgs("_NumberMethoden_MinMaxValue", new String[] {"0", "100"});
            return false;
        }

        return super.validate(mCtrl);
    }

    /** Attach Listeners */
    public void attachListeners() {
        super.attachListeners();
    }

    /** Detach Listeners */
    public void detachListeners() {
        super.detachListeners();
    }
}
