/*
 * Holds the income in foreign currency without withholding tax, which the user enters; calculate
 * keeps the NumberField value. validate refuses negative input. For account types other than 10
 * and 5 it also refuses a CHF amount above 200 on security type 16 from the state coded CH, and
 * points the user to the with-tax income instead.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.fields.FieldAlgorithm;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.Resources;
import ch.talterio.jfw.tools.InputControl;
import ch.talterio.model.currency.Waehrung;

/** Algorithmen für Erträge ohne Verrechnungssteuer */
public class ForeignIncomeWithoutTaxField extends NumberField implements FieldAlgorithm {
    /** Constructor */
    public ForeignIncomeWithoutTaxField() {
        super();

        setFormatPattern("#,##0.##");
        setDecimalPlaces(2);
        setFieldName("WV0_NErtragOhneVstFremd");
        setValueType(9);
        setAlgorithmId("abxValor_Bm");
    }

    public double calculate() {
        return super.calculate();
    }

    public boolean validate(InputControl mCtrl) {
        if (mCtrl.getNumber() < 0) {
            showError("_Validierung.WertNegativ");
            // The rejected number is cleared from the input control, so it does not stay in the
            // field after the error.
            mCtrl.setInput((Object)null);
            return false;
        }

        // Kontoarten 10 und 5 werden nicht weiter geprüft
        if (getDouble("WV0_NKontoArt") != 10.0 && getDouble("WV0_NKontoArt") != 5.0) {
        } else {
            return super.validate(mCtrl);
        }
        
        // Ertrag über 200 ist verrechnungssteuerpflichtig
        if (((NumberField) findField("WV0_NErtragMitVstFremd")).isEdited() || mCtrl.getInput() != null) {
            // This check runs only once the with-tax foreign income field has been edited or this
            // input holds a value. For example, CHF, type 16, state CH and 250 are rejected, while
            // exactly 200 passes because the test is strictly greater.
            if (getDouble("WV0_NWaehrung") == Waehrung.CHF
                && getDouble("WV0_NWertschriftArt") == 16.0
                && getDouble("WV0_NStaat") == WertschriftenController.getInstance().getTaxRules().getCode(null, "CH")
                && mCtrl.getNumber() > 200.0) {
                // The message gets the limit and the localized label of the with-tax income as its
                // two arguments.
                String withTaxLabel = Resources.getInstance().getLabel("_Ertrag.MitVst");
                String limitText = "200";
                showErrorWithArgs("_BetragIstVSTPflichtig", new String[] {limitText, withTaxLabel});
                return false;
            }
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
