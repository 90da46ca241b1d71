/*
 * Computes the withholding income amount WE0_NErtragMitVst with the same formula as
 * NetIncomeField, but only when WE0_NErtragTypAuswahl is 2; any other selection yields 0.0.
 * calculate returns the inherited value unchanged when a condition or input is absent, and
 * otherwise marks the field calculated. validate accepts unchanged and manually entered values
 * before it rejects negatives, and it clears the base fields once an exchange rate is set. The
 * listeners cover every field calculate reads.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.fields.ChangeListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.tools.StringUtils;
import ch.talterio.types.codes.HitKind;

/**
 * This class calculates the withholding income.
 */
public class WithholdingIncomeField extends NumberField implements ChangeListener {

    public WithholdingIncomeField() {
        super();

        super.setFieldName("WE0_NErtragMitVst");
        super.setLength(9);
        super.setControlId("abxValor_AN");
        super.setDigits(5);
    }

    /**
     * Each early return hands back superValue from NumberField.calculate; a type 7 row or a manual
     * entry returns before the calculated flag is reset below.
     */
    public double calculate() {
        double superValue = super.calculate();

        // The codes are read from the grandparent as doubles and compared against literal numbers
        // and HitKind constants.
        double wertart = getParent().getParent().getDoubleValue("WV0_NWertart");
        double kategorie = getParent().getParent().getDoubleValue("WV0_NKategorie");
        double wertschriftart = getParent().getParent().getDoubleValue("WV0_NWertschriftArt");
        boolean stErtragManuell = getParent().getParent().getBooleanValue("WV0_BStErtragManuell");

        // Rows with WV0_NWertschriftArt 7 are never computed here.
        if (wertschriftart == 7.0) {
            //don't calculate for this security type
            return superValue;
        }

        if (stErtragManuell) {
            return superValue;
        }
        
        boolean blAusKursliste = getParent().getParent().getBooleanValue("WV0_BAusKursliste");
        // Type 6 is computed only when WV0_BAusKursliste is set.
        if (!blAusKursliste && (wertschriftart == 6.0)) {
            //don't calculate if this is not from the price list and of type 6
            return superValue;
        }

        // The flag is reset to its default on every run before the selection is checked, so
        // switching away from selection 2 drops a true flag set earlier.
        setCalculated(isDefaultCalculated());

        //mark as calculated once the relevant date is set
        if (getDoubleValue("WE0_NErtragTypAuswahl") == 2) {
            // The flag is raised once the date matching the category and WV0_NWertart is present,
            // even if an input below is still missing and superValue is returned.
            if ((kategorie == HitKind.BONDS) && (getField("WE0_DtZinstermin").hasValue())) {
                setCalculated(true);
            }
            if (kategorie == HitKind.SHARES) {
                if ((wertart == 2.0) && getField("WE0_DtZahlbar").hasValue()) {
                    setCalculated(true);
                }
                if ((wertart == 1.0) && getField("WE0_DtZinstermin").hasValue()) {
                    setCalculated(true);
                }
            }
        }

        // Any selection other than 2 gives 0.0; selection 1 is computed by NetIncomeField.
        if (getDoubleValue("WE0_NErtragTypAuswahl") != 2) {
            return 0.0;
        }


        boolean booKlIUp = getParent().getParent().getBooleanValue("WV0_BKlIup");

        double result = 0.0;

        if (!getField("WE0_NMenge").hasValue()) {
            //leave this untouched if the user didn't enter the quantity
            return superValue;
        }
        double quantity = getDoubleValue("WE0_NMenge");

        //The base (Stückertrag oder Zinssatz) depends on the type
        double base = 0.0;
        // WV0_NWertart 2 uses WE0_NErtragStueck as base and any other value uses WE0_NZinssatz; a
        // missing base returns superValue.
        if (wertart == 2.0) {
            if (!getField("WE0_NErtragStueck").hasValue()) {
                return superValue;
            }
            base = getDoubleValue("WE0_NErtragStueck");
        } else {
            if (!getField("WE0_NZinssatz").hasValue()) {
                return superValue;
            }
            base = getDoubleValue("WE0_NZinssatz");
        }

        double exchangeRate = 1.0;
        double currencyFactor = 1.0;
        // Both exchange inputs are required, so the 1.0 defaults above never reach the formula.
        if (getField("WE0_NWaehrungKurs").hasValue() && (getParent().getParent().getField("WV0_NWaehrungFaktor")).hasValue()) {
            exchangeRate = getDoubleValue("WE0_NWaehrungKurs");
            currencyFactor = getParent().getParent().getDoubleValue("WV0_NWaehrungFaktor");
        } else {
            //we can't calculate the value
            return superValue;
        }
        double nominalwert = 1.0;
        // A zero nominal value becomes 1.0 so the division stays defined, and the 100 override
        // then replaces any stored value when both flags are unset.
        if (wertart != 2.0) {
            nominalwert = getParent().getParent().getDoubleValue("WV0_NNominalWert");
            if (nominalwert == 0.0) {
                nominalwert = 1.0;
            }
            if (!blAusKursliste && !booKlIUp) {
                //if not aus Kursliste and not KL IUP, the nominal value is 100
                nominalwert = 100.0;
            }
        }

        double faktor = 1.0;
        // percentToFraction turns 35 into 0.35. The fraction applies only to WV0_NWertschriftArt 1
        // and is zero otherwise, which gives a factor of 1.0.
        double prozent = percentToFraction(getDoubleValue("WE0_NPauschSteueranrechnungProzent"));
        if (wertschriftart != 1.0) {
            prozent = 0.0;
        }

        boolean booIsGA = getBooleanValue("WE0_BIstGA");
        boolean booIsTaxEvent = false;
        // WE0_BIstTaxEvent is read only for shares. For bonds with WV0_NWertart 2 only WE0_BIstGA
        // can lift the deduction, and with any other WV0_NWertart neither flag can.
        if (kategorie == HitKind.SHARES) {
            booIsTaxEvent = getBooleanValue("WE0_BIstTaxEvent");
        }

        // Example: type 1 with percentage 35 and neither flag set gives a factor of 1.0 - 0.35 =
        // 0.65.
        if (wertart == 2.0) { //Stückertrag
            //the factor depends on booGA/booIsTaxEvent
            if (booIsGA || booIsTaxEvent) {
                faktor = 1.0; // hundert procent
            } else {
                faktor = 1.0 - prozent;
            }
        } else { //Zinsertrag
            //the factor depends only on booIsTaxEvent
            if (booIsTaxEvent) {
                faktor = 1.0; // hundert procent
            } else {
                faktor = 1.0 - prozent;
            }
        }

        // Reaching the formula always forces the flag to true, whatever the default was.
        setCalculated(true);

        // Evaluated left to right. Example: quantity 10, WE0_NErtragStueck 2, rate 1.1, currency
        // factor 1, factor 0.65 gives 10*2/1*1.1/1*0.65 = 14.3.
        result = (quantity * base / nominalwert * exchangeRate / currencyFactor) * faktor;

        return result;
    }

    /**
     * Divides by 100 with no range check, e.g. 35 becomes 0.35.
     */
    private static double percentToFraction(double percent) {
        return percent / 100.0;
    }

    public boolean validate(FieldValue value) {
        //if prev. value = newValue,
        //we are allowed to enter
        if (StringUtils.isEqual(this.getObjectValue(), value.getValue())) {
            return true;
        }

        // The equality and manual-entry checks come before the sign check, so an unchanged value
        // or a manually entered negative value is passed on without being rejected here.
        if (getParent().getParent().getBooleanValue("WV0_BStErtragManuell")) {
            setCalculated(true);
            return super.validate(value);
        }

        double f = value.getDouble();
        // For every security type a negative value is rejected here and reset to null.
        if (f < 0) {
            showError("_Validierung.WertNegativ");
            value.setValue(null);
            return false;
        }

        if (getField("WE0_NWaehrungKurs").hasValue()) {
            ((NumberField) getField("WE0_NErtragStueck")).setCalculated(false);
            ((NumberField) getField("WE0_NZinssatz")).setCalculated(false);
            ((NumberField) getField("WE0_NErtragStueck")).setNumber(null);
            ((NumberField) getField("WE0_NZinssatz")).setNumber(null);
        }

        // Once WE0_NWaehrungKurs is set, the block above clears WE0_NErtragStueck and
        // WE0_NZinssatz and their flags, so the next calculate lacks a base and returns
        // superValue.
        return super.validate(value);
    }

    public void setCalculated(boolean calculated) {
        super.setCalculated(calculated);
    }

    /**
     * The field is always reported as mandatory.
     */
    public boolean getIsMandatory() {
        return true;
    }

    /**
     * Each field read by calculate is subscribed to, and each must exist when this runs.
     */
    public void registerListeners() {
        super.registerListeners();
        //we need to listen on particular events

        getParent().getParent().getField("WV0_NWertart").addListener(this);
        getParent().getParent().getField("WV0_NKategorie").addListener(this);
        getParent().getParent().getField("WV0_NWertschriftArt").addListener(this);
        getParent().getParent().getField("WV0_BStErtragManuell").addListener(this);
        getParent().getParent().getField("WV0_BAusKursliste").addListener(this);

        getField("WE0_NErtragTypAuswahl").addListener(this);

        getField("WE0_DtZinstermin").addListener(this);
        getField("WE0_DtZahlbar").addListener(this);
        getParent().getParent().getField("WV0_BKlIup").addListener(this);

        getField("WE0_NMenge").addListener(this);
        getField("WE0_NErtragStueck").addListener(this);
        getField("WE0_NZinssatz").addListener(this);
        getField("WE0_NWaehrungKurs").addListener(this);

        getParent().getParent().getField("WV0_NWaehrungFaktor").addListener(this);
        getParent().getParent().getField("WV0_NNominalWert").addListener(this);
        getField("WE0_NPauschSteueranrechnungProzent").addListener(this);
        getField("WE0_BIstGA").addListener(this);
        getField("WE0_BIstTaxEvent").addListener(this);
    }

    /**
     * Removes the same set that registerListeners adds, checking each field for null first.
     */
    public void unregisterListeners() {
        super.unregisterListeners();
        //remove the listeners

        if (getParent().getParent().getField("WV0_NWertart") != null) {
            getParent().getParent().getField("WV0_NWertart").removeListener(this);
        }

        if (getParent().getParent().getField("WV0_NKategorie") != null) {
            getParent().getParent().getField("WV0_NKategorie").removeListener(this);
        }

        if (getParent().getParent().getField("WV0_NWertschriftArt") != null) {
            getParent().getParent().getField("WV0_NWertschriftArt").removeListener(this);
        }

        if (getParent().getParent().getField("WV0_BStErtragManuell") != null) {
            getParent().getParent().getField("WV0_BStErtragManuell").removeListener(this);
        }

        if (getParent().getParent().getField("WV0_BAusKursliste") != null) {
            getParent().getParent().getField("WV0_BAusKursliste").removeListener(this);
        }

        if (getField("WE0_NErtragTypAuswahl") != null) {
            getField("WE0_NErtragTypAuswahl").removeListener(this);
        }

        if (getField("WE0_DtZinstermin") != null) {
            getField("WE0_DtZinstermin").removeListener(this);
        }

        if (getField("WE0_DtZahlbar") != null) {
            getField("WE0_DtZahlbar").removeListener(this);
        }

        if (getParent().getParent().getField("WV0_BKlIup") != null) {
            getParent().getParent().getField("WV0_BKlIup").removeListener(this);
        }


        if (getField("WE0_NMenge") != null) {
            getField("WE0_NMenge").removeListener(this);
        }

        if (getField("WE0_NErtragStueck") != null) {
            getField("WE0_NErtragStueck").removeListener(this);
        }

        if (getField("WE0_NZinssatz") != null) {
            getField("WE0_NZinssatz").removeListener(this);
        }

        if (getField("WE0_NWaehrungKurs") != null) {
            getField("WE0_NWaehrungKurs").removeListener(this);
        }

        if (getParent().getParent().getField("WV0_NWaehrungFaktor") != null) {
            getParent().getParent().getField("WV0_NWaehrungFaktor").removeListener(this);
        }

        if (getParent().getParent().getField("WV0_NNominalWert") != null) {
            getParent().getParent().getField("WV0_NNominalWert").removeListener(this);
        }

        if (getField("WE0_NPauschSteueranrechnungProzent") != null) {
            getField("WE0_NPauschSteueranrechnungProzent").removeListener(this);
        }

        if (getField("WE0_BIstGA") != null) {
            getField("WE0_BIstGA").removeListener(this);
        }

        if (getField("WE0_BIstTaxEvent") != null) {
            getField("WE0_BIstTaxEvent").removeListener(this);
        }
    }
}
