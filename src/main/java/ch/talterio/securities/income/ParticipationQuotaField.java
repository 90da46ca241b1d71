/*
 * Numeric field for the participation quota as a percentage with two decimals; validate adds the
 * range rule 0 to 100, and everything else comes from NumberField.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.fields.FieldAlgorithm;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.InputControl;

/** Algorithmen für die Beteiligungsquote */
public class ParticipationQuotaField extends NumberField implements FieldAlgorithm {
    /** Constructor */
    public ParticipationQuotaField() {
        super();

        setFormatPattern("#.##");
        setDecimalPlaces(2);
        setFieldName("WV0_NQuoteBeteiligung");
        setInputType(3);
        setAlgorithmId("abxValor_B9");
    }

    public double calculate() {
        return super.calculate();
    }

    public boolean validate(InputControl mCtrl) {
        // Both limits are included: 0 and 100 pass, while 100.01 shows the range message and skips
        // the base validation.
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
