/*
 * Computes an exchange rate as a four-decimal number field. computeValue reads two flags, the
 * category, value type and currency from the parent form, picks a reference date from this form's
 * date fields, and asks the controller's currency service for the rate on that date. The listener
 * methods subscribe to and unsubscribe from each of those inputs.
 */
package ch.talterio.securities.fields;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.fields.ValueListener;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.kursliste.Currency;
import ch.talterio.kursliste.CurrencyNoteImpl;
import ch.talterio.types.codes.HitKind;

public class ExchangeRateField extends NumberField implements ValueListener {

    public ExchangeRateField() {
        super();

        setPattern("#,##0.0000");
        setDigits(4);
        setName("WE0_NWaehrungKurs");
        setValorId("abxValor_Ab");
        setEnabledMode(13);
    }

    public double computeValue() {
        DateValue date = null;
        // The flags are read as doubles, so any non-zero value counts as set.
        double isFromKursliste = getForm().getParentForm().readDouble("WV0_BAusKursliste");
        double isIup = getForm().getParentForm().readDouble("WV0_BKlIup");

        // When either flag is set the rate is fixed at 1 and no date lookup is made.
        if ((isFromKursliste != 0) || (isIup != 0))
            return 1.00d;

        double category = getForm().getParentForm().readDouble("WV0_NKategorie");
        double valueType = getForm().getParentForm().readDouble("WV0_NWertart");

        // hasValue is checked first so an empty currency field is not compared with the home
        // currency; a home-currency entry also yields 1.
        if (getForm().getParentForm().findField("WV0_NWaehrung").hasValue() && getForm().getParentForm().readDouble("WV0_NWaehrung") == CurrencyNoteImpl.HOME_CURRENCY) {
            return 1.00d;
        }

        // For value type 2, bonds use WE0_DtZinstermin and shares use WE0_DtZahlbar only if it is
        // entered; for any other value type both use WE0_DtZinstermin. Any other category leaves
        // the date null here.
        if (valueType == 2) {
            if (new Double(category).intValue() == HitKind.BONDS) {
                date = getDateValue("WE0_DtZinstermin");
            }

            if (new Double(category).intValue() == HitKind.SHARES) {
                if (getField("WE0_DtZahlbar").isEntered()) {
                    date = getDateValue("WE0_DtZahlbar");
                }
            }
        } else {
            if (new Double(category).intValue() == HitKind.BONDS) {
                date = getDateValue("WE0_DtZinstermin");
            }

            if (new Double(category).intValue() == HitKind.SHARES) {
                date = getDateValue("WE0_DtZinstermin");
            }
        }
        // Applied after the value-type branch, whatever the value type; a SHARES_DA1 entry with no
        // entered WE0_DtZahlbar keeps the date null.
        if (new Double(category).intValue() == HitKind.SHARES_DA1) {
            if (getField("WE0_DtZahlbar").isEntered()) {
                date = getDateValue("WE0_DtZahlbar");
            }
        }

        // A lookup needs both a date and a currency, otherwise the result is 0; e.g. category
        // SHARES, value type 2 and no payable date gives a null date and returns 0.
        if (date != null && getForm().getParentForm().findField("WV0_NWaehrung").hasValue()) {
            double currencyCode = getForm().getParentForm().readDouble("WV0_NWaehrung");
            // The stored currency code is truncated to int to find the Currency, whose code is
            // passed with the date to getConvertedRate.
            Currency currency = WertschriftenController.getInstance().getCurrencyService().getCurrency((int) currencyCode);
            double rate = WertschriftenController.getInstance().getCurrencyService().getConvertedRate(currency.getCode(), date);

            setDefault(getConstant());
            return rate;
        } else {
            setDefault(getConstant());
            return 0.00d;
        }
    }


    /**
     * Negative input is reported, cleared and rejected without reaching the base validation; zero
     * or positive input switches from the constructor's enabled mode 13 to 11 before the base
     * check.
     */
    public boolean validate(FieldValue value) {
        if (value.doubleValue() < 0) {
            wrongValue("_Validierung.WertNegativ");
            value.setValue(null);
            return false;
        } else {
            setEnabledMode(11);

            return super.validate(value);
        }
    }

    public void attachListeners() {
        super.attachListeners();
        getForm().getParentForm().findField("WV0_BAusKursliste").addListener(this);
        getForm().getParentForm().findField("WV0_BKlIup").addListener(this);
        getForm().getParentForm().findField("WV0_NKategorie").addListener(this);
        getForm().getParentForm().findField("WV0_NWertart").addListener(this);
        getForm().getParentForm().findField("WV0_NWaehrung").addListener(this);
        getField("WE0_DtZinstermin").addListener(this);
        getField("WE0_DtZahlbar").addListener(this);
    }

    public void detachListeners() {
        super.detachListeners();

        if (getForm().getParentForm().findField("WV0_BAusKursliste") != null) {
            getForm().getParentForm().findField("WV0_BAusKursliste").removeListener(this);
        }
        if (getForm().getParentForm().findField("WV0_BKlIup") != null) {
            getForm().getParentForm().findField("WV0_BKlIup").removeListener(this);
        }
        if (getForm().getParentForm().findField("WV0_NKategorie") != null) {
            getForm().getParentForm().findField("WV0_NKategorie").removeListener(this);
        }
        if (getForm().getParentForm().findField("WV0_NWertart") != null) {
            getForm().getParentForm().findField("WV0_NWertart").removeListener(this);
        }
        if (getForm().getParentForm().findField("WV0_NWaehrung") != null) {
            getForm().getParentForm().findField("WV0_NWaehrung").removeListener(this);
        }
        if (getField("WE0_DtZinstermin") != null) {
            getField("WE0_DtZinstermin").removeListener(this);
        }
        if (getField("WE0_DtZahlbar") != null) {
            getField("WE0_DtZahlbar").removeListener(this);
        }
    }

}
