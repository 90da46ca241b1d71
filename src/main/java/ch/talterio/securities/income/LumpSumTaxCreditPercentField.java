/*
 * Supplies the lump-sum tax credit percentage with three decimals. calculate looks up the
 * security's state in the tax rules' code list. When an entry is found, it marks the field
 * calculated and takes the percentage for that country and security type from the PaSta rules.
 * When the WV0_BIstPaStaFromDbNotValid flag is set the result is 0, and a state without an entry
 * falls back to the NumberField value. validate limits input to the range 0 to 100.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.fields.FieldAlgorithm;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.codes.CodeEntry;
import ch.talterio.jfw.tools.InputControl;
import ch.talterio.kursliste.Country;

import java.util.Locale;

/** Algorithmen für die abxValor_Bz */
public class LumpSumTaxCreditPercentField extends NumberField implements FieldAlgorithm { 
    /** Constructor */
    public LumpSumTaxCreditPercentField() {
        super();

        setFormatPattern("#,##0.###");
        setDecimalPlaces(3);
        setFieldName("WV0_NPauschSteueranrechnungProzentInDlg");
        setValueType(9);
        setAlgorithmId("abxValor_Bz");
        setFieldMode(13);
    }

    public double calculate() {
        double val = 0.0;

        getBoolean("WV0_BAusDialog");
        // we can't trust the Value from the 'PA-Staa' rules
        // so we have to set it to zero
        if (getBoolean("WV0_BIstPaStaFromDbNotValid")) {
            // Returns 0 before any lookup and without changing the calculated flag.
            return val;
        }

        int art = new Double(getDouble("WV0_NWertschriftArt")).intValue();
        // get value from 'PA-Staa'
        int staat = new Double(getDouble("WV0_NStaat")).intValue();
        CodeEntry entry = WertschriftenController.getInstance().getTaxRules().getCodeList((Locale) null).getEntry(staat);

        if (entry != null) {
            setCalculated(true);
            // The entry's object is cast to Country, so this code list must hold Country objects.
            Country c = (Country) entry.getObject();
            // The percentage depends on both the country ID and the security type, which is why
            // the field listens to WV0_NWertschriftArt as well as WV0_NStaat.
            val = WertschriftenController.getInstance().getPaStaRules().getPercentage(c.getCountryId(), art);
        } else {
            // default value from the field
            val = super.calculate();
        }
        return val;
    }
    
    public boolean validate(InputControl mCtrl) {
        boolean valid = true;
        Double dVal = (Double) mCtrl.getInput();
        // Both bounds are inclusive, and an empty input skips both checks and counts as valid. For
        // example, -1 shows the negative-value message, and 120 shows the range message with 0 and
        // 100.
        if (dVal != null && (dVal < 0.0)) {
            showError("_Validierung.WertNegativ");
            valid = false;
        } else if (dVal != null && (dVal > 100.0)) {
            showErrorWithArgs("_NumberMethoden_MinMaxValue", new String[] {"0", "100"});
            valid = false;
        } 
        
        if (valid) {
            // Only a valid entry switches the field to mode 11. NumberField.validate is never
            // called from this method.
            setFieldMode(11);
        }
        
        return valid;
    } 

    /** Attach Listeners */
    public void attachListeners() {
        super.attachListeners();
        findField("WV0_BAusDialog").addListener(this);
        findField("WV0_BIstPaStaFromDbNotValid").addListener(this);
        findField("WV0_NWertschriftArt").addListener(this);
        findField("WV0_NStaat").addListener(this);
    }

    /** Detach Listeners */
    public void detachListeners() {
        super.detachListeners();
        // The lookup guards each removal, so detaching skips fields that are no longer present.
        if (findField("WV0_BAusDialog") != null) {
            findField("WV0_BAusDialog").removeListener(this);
        }
        if (findField("WV0_BIstPaStaFromDbNotValid") != null) {
            findField("WV0_BIstPaStaFromDbNotValid").removeListener(this);
        }
        if (findField("WV0_NWertschriftArt") != null) {
            findField("WV0_NWertschriftArt").removeListener(this);
        }
        if (findField("WV0_NStaat") != null) {
            findField("WV0_NStaat").removeListener(this);
        }
    }
}
