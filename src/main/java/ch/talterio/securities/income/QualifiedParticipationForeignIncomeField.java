/*
 * Holds the foreign-currency income of qualified participations as an entered two-decimal value;
 * calculation comes from NumberField, and validate only refuses negative input.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.fields.FieldAlgorithm;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.InputControl;

/** Algorithmen für den Ertrag qualifizierter Beteiligungen in Fremdwährung */
public class QualifiedParticipationForeignIncomeField extends NumberField implements FieldAlgorithm {
    /** Constructor */
    public QualifiedParticipationForeignIncomeField() {
        super();

        setFormatPattern("#,##0.##");
        setDecimalPlaces(2);
        setFieldName("WV0_NQualBeteiligungenErtragFremd");
        setValueType(9);
        setAlgorithmId("abxValor_B6");
    }

    public double calculate() {
        return super.calculate();
    }

    public boolean validate(InputControl mCtrl) {
        // Zero is allowed. An input of -0.01 shows the minimum message with 0, skips the base
        // validation and leaves the input in place.
        if (mCtrl.getNumber() < 0) {
            showErrorWithArgs("_NumberMethoden_MinValue", new String[] {"0"});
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
