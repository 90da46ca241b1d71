/*
 * A numeric field for WV0_NZinssatz with four decimals that accepts values from 0 to 100
 * inclusive; a validated change also writes 0.0 into the WV0_BAusPerueb field.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.controls.FieldComponent;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.EditValue;

public class InterestRateField extends NumberField implements FieldComponent {

    public InterestRateField() {
        setPattern("###.####");
        setDecimals(4);

        setFieldName("WV0_NZinssatz");
        setResourceKey("abxValor_Cd");
    }

    public double getValue() {
        return super.getValue();
    }

    public boolean validate(EditValue iValue) {

        // Input outside the range, such as -1 or 100.5, shows the min/max message with bounds 0
        // and 100 and returns false without clearing the entry or calling the superclass.
        if (iValue.doubleValue() < 0 || iValue.doubleValue() > 100) {
            showMessage("_NumberMethoden_MinMaxValue", new String[]{"0", "100"});

            return false;
        }

        // a changed rate resets the flag set by the transfer
        if (iValue.doubleValue() != oldValue) {
            getField("WV0_BAusPerueb").setValue(new Double(0.0));
        }

        return super.validate(iValue);
    }

    public void addListeners() {
        super.addListeners();
    }

    public void removeListeners() {
        super.removeListeners();
    }
}
