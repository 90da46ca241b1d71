/*
 * Computes the lump-sum tax credit in foreign currency. For category OTHERS_DA1 it is derived from
 * the total foreign income and the percentage in WV0_NPauschSteueranrechnungProzentInDlg; other
 * categories keep the NumberField value. validate resets that percentage field whenever the total
 * foreign income is nonzero. The field listens to the dialog flag, the category, the percentage
 * and the total foreign income.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.fields.FieldAlgorithm;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.InputControl;
import ch.talterio.types.codes.HitKind;

/** Algorithmen für die abxValor_B0 */
public class LumpSumTaxCreditField extends NumberField implements FieldAlgorithm {
    /** Constructor */
    public LumpSumTaxCreditField() {
        super();

        setFormatPattern("#,##0.##");
        setDecimalPlaces(2);
        setFieldName("WV0_NPauschSteueranrechnungWaehrungFremd");
        setValueType(9);
        setAlgorithmId("abxValor_B0");
        setFieldMode(13);
    }

    public double calculate() {
        double val = 0.0;
        getBoolean("WV0_BAusDialog");
        val = super.calculate();
        // The calculated flag is reset to its default first, so a result derived earlier does not
        // stay marked as calculated after the category changes.
        setCalculated(isCalculatedDefault());

        if (getRecord().getField("WV0_NKategorie").getDoubleValue() == HitKind.OTHERS_DA1) {
            if (findField("WV0_NPauschSteueranrechnungProzentInDlg").hasValue()) {
                // For example, a total foreign income of 2000 and a percentage of 15 give 2000 *
                // 15 / 100 = 300.
                val = (getDouble("WV0_NErtragTotalFremd") * getDouble("WV0_NPauschSteueranrechnungProzentInDlg")) / 100.0;
                setCalculated(true);
            } else {
                // With no percentage, the base value is returned and marked as not calculated.
                setCalculated(false);
            }
        }
        return val;
    }

    public boolean validate(InputControl mCtrl) {
        // With a total foreign income of 0 the percentage field is left alone. Otherwise it loses
        // its value and its calculated flag and is switched to field mode 11 before the base
        // validation runs.
        if (getDouble("WV0_NErtragTotalFremd") != 0.0) {
            // field becomes enabled again
            ((NumberField) findField("WV0_NPauschSteueranrechnungProzentInDlg")).setValue(null);
            ((NumberField) findField("WV0_NPauschSteueranrechnungProzentInDlg")).setCalculated(false);
            ((NumberField) findField("WV0_NPauschSteueranrechnungProzentInDlg")).setFieldMode(11);
        }
        return super.validate(mCtrl);
    }

    /** Attach Listeners */
    public void attachListeners() {
        super.attachListeners();
        findField("WV0_BAusDialog").addListener(this);
        findField("WV0_NKategorie").addListener(this);
        findField("WV0_NPauschSteueranrechnungProzentInDlg").addListener(this);
        findField("WV0_NErtragTotalFremd").addListener(this);
    }

    /** Detach Listeners */
    public void detachListeners() {
        super.detachListeners();
        // Each listener is removed only when its field can still be found.
        if (findField("WV0_BAusDialog") != null) {
             findField("WV0_BAusDialog").removeListener(this);
        }
        if (findField("WV0_NKategorie") != null) {
             findField("WV0_NKategorie").removeListener(this);
        }
        if (findField("WV0_NPauschSteueranrechnungProzentInDlg") != null) {
            findField("WV0_NPauschSteueranrechnungProzentInDlg").removeListener(this);
        }
        if (findField("WV0_NErtragTotalFremd") != null) {
            findField("WV0_NErtragTotalFremd").removeListener(this);
        }
    }
}
