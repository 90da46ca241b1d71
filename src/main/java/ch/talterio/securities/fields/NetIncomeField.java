/*
 * Computes the net income amount WE0_NErtragOhneVst of an income row from quantity,
 * WE0_NErtragStueck or WE0_NZinssatz, exchange rate, currency factor, nominal value and a
 * percentage, and validates entries into it. calculate returns the inherited value unchanged when
 * a condition or input is absent, and returns 0.0 when WE0_NErtragTypAuswahl is not 1. Otherwise
 * it marks the field calculated and returns the computed amount. registerListeners subscribes to
 * each field calculate reads, and unregisterListeners removes each subscription after checking the
 * field for null. WithholdingIncomeField uses the same formula for selection 2.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.fields.ChangeListener;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.tools.StringUtils;
import ch.talterio.types.codes.HitKind;

/**
 * This class calculates the net income.
 *
 */
public class NetIncomeField extends NumberField implements ChangeListener {

    public NetIncomeField() {
        super();

        super.setFieldName("WE0_NErtragOhneVst");
        super.setLength(9);
        super.setControlId("abxValor_AO");
        super.setDigits(5);

    }

    /**
     * Each early return hands back superValue from NumberField.calculate, so rows that are
     * excluded or incomplete keep the inherited value instead of a partial result.
     */
    public double calculate() {

        double superValue = super.calculate();

        // The codes are read from the grandparent as doubles and compared against literal numbers
        // and HitKind constants.
        double wertart = getParent().getParent().getDoubleValue("WV0_NWertart");
        double kategorie = getParent().getParent().getDoubleValue("WV0_NKategorie");
        double wertschriftart = getParent().getParent().getDoubleValue("WV0_NWertschriftArt");
        boolean stErtragManuell = getParent().getParent().getBooleanValue("WV0_BStErtragManuell");

        // Rows with WV0_NWertschriftArt 7 never get a computed amount.
        if (wertschriftart == 7.0) {
            //don't calculate for this security type
            return superValue;
        }
        // A set WV0_BStErtragManuell leaves the value to the user.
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
        // switching away from selection 1 drops a true flag set earlier.
        setCalculated(isDefaultCalculated());

        //mark as calculated once the relevant date is set
        if (getDoubleValue("WE0_NErtragTypAuswahl") == 1) {
            // Bonds need WE0_DtZinstermin; shares need WE0_DtZahlbar when WV0_NWertart is 2 and
            // WE0_DtZinstermin when it is 1. The flag is raised even if a later input is missing
            // and superValue is returned.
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

        // Any selection other than 1 yields 0.0 here; selection 2 is computed by
        // WithholdingIncomeField.
        if (getDoubleValue("WE0_NErtragTypAuswahl") != 1) {
            return 0.0;
        }


        boolean booKlIUp = getParent().getParent().getBooleanValue("WV0_BKlIup");

        double result = 0.0;

        // Missing quantity, base, exchange rate or currency factor each return superValue rather
        // than a partial amount.
        if (!getField("WE0_NMenge").hasValue()) {
            return superValue;
        }
        double quantity = getDoubleValue("WE0_NMenge");

        double base = 0.0;
        // WV0_NWertart 2 takes WE0_NErtragStueck as base; any other value takes WE0_NZinssatz.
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
        // Both the row's WE0_NWaehrungKurs and the grandparent's WV0_NWaehrungFaktor are required,
        // so the 1.0 defaults above never reach the formula.
        if (getField("WE0_NWaehrungKurs").hasValue() && (getParent().getParent().getField("WV0_NWaehrungFaktor")).hasValue()) {
            exchangeRate = getDoubleValue("WE0_NWaehrungKurs");
            currencyFactor = getParent().getParent().getDoubleValue("WV0_NWaehrungFaktor");
        } else {
            return superValue;
        }
        double nominalwert = 1.0;
        // For rows other than WV0_NWertart 2 the amount is divided by the nominal value. A zero
        // nominal value becomes 1.0 so the division stays defined, and when neither
        // WV0_BAusKursliste nor WV0_BKlIup is set the stored value is replaced by 100.
        if (wertart != 2) {
            nominalwert = getParent().getParent().getDoubleValue("WV0_NNominalWert");
            if (nominalwert == 0.0) {
                nominalwert = 1.0;
            }
            if (!blAusKursliste && !booKlIUp) {
                nominalwert = 100.0;
            }
        }

        double faktor = 1.0;
        // The percentage becomes a fraction, 30 gives 0.3, and counts only for WV0_NWertschriftArt
        // 1; for every other type the factor ends up 1.0.
        double prozent = getDoubleValue("WE0_NPauschSteueranrechnungProzent") / 100.0;
        if (wertschriftart != 1) {
            prozent = 0.0;
        }

        boolean booIsGA = getBooleanValue("WE0_BIstGA");
        boolean booIsTaxEvent = false;
        // WE0_BIstTaxEvent is read only for shares and stays false for other categories.
        if (kategorie == HitKind.SHARES) {
            booIsTaxEvent = getBooleanValue("WE0_BIstTaxEvent");
        }


        // With WV0_NWertart 2, either WE0_BIstGA or WE0_BIstTaxEvent removes the deduction; with
        // any other value only WE0_BIstTaxEvent does.
        if (wertart == 2.0) { //Stückertrag
            //booGA/booIsTaxEvent
            if (booIsGA || booIsTaxEvent) {
                faktor = 1.0; // hundert prozent
            } else {
                faktor = 1.0 - prozent;
            }
        } else { //Zinsertrag
            if (booIsTaxEvent) {
                faktor = 1.0; // hundert prozent
            } else {
                faktor = 1.0 - prozent;
            }
        }

        // Reaching the formula always marks the value as calculated, overriding the flag chosen
        // above.
        setCalculated(true);

        // Evaluated left to right. Example: quantity 100, WE0_NZinssatz 5, nominal 100, rate 1.2,
        // currency factor 1, factor 1 gives 100*5/100*1.2/1*1 = 6.0.
        result = (quantity * base / nominalwert * exchangeRate / currencyFactor) * faktor;

        return result;
    }

    /**
     * The field is always reported as mandatory.
     */
    public boolean getIsMandatory() {
        return true;
    }

    public boolean validate(FieldValue value) {
        double wrtArt = getParent().getParent().getDoubleValue("WV0_NWertschriftArt");
        // Negative values are rejected except for WV0_NWertschriftArt 6, 11, 13 and 14, and the
        // rejected value is reset to null. This runs before the equality test, so even an
        // unchanged negative value is rejected.
        if (wrtArt != 11 && wrtArt != 6 && wrtArt != 14 && wrtArt != 13) {
            if (value.getDouble() < 0) {
                showError("_Validierung.WertNegativ");
                value.setValue(null); //reset the value to null
                return false;
            }
        }

        //if prev. value = newValue,
        //we are allowed to enter
        if (StringUtils.isEqual(this.getObjectValue(), value.getValue())) {
            // An unchanged value passes without touching any other field.
            return true;
        }

        // With manual entry the value is flagged as calculated and handed to the inherited
        // validation, and the base fields are left untouched.
        if (getParent().getParent().getBooleanValue("WV0_BStErtragManuell")) {
            setCalculated(true);
            return super.validate(value);

        }

        /*
         * if the 'Waehrungskurs' is set, we reset
         * the value of zinssatz and stückertrag
         */
        if (getField("WE0_NWaehrungKurs").hasValue()) {
            ((NumberField) getField("WE0_NErtragStueck")).setCalculated(false);
            ((NumberField) getField("WE0_NZinssatz")).setCalculated(false);
            ((NumberField) getField("WE0_NErtragStueck")).setNumber(null);
            ((NumberField) getField("WE0_NZinssatz")).setNumber(null);
        }

        // Once WE0_NWaehrungKurs is set, the block above clears WE0_NErtragStueck and
        // WE0_NZinssatz and their flags. The next calculate then lacks a base and returns
        // superValue instead of recomputing.
        return super.validate(value);
    }

    /**
     * The set matches the fields read in calculate, and each of these fields must exist when this
     * runs.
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
     * Each removal checks for null first, so this also works after the form has lost some of these
     * fields.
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
