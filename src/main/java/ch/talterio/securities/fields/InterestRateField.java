/*
 * Computes an interest rate with up to four decimals, taken from the parent form's rate and gated
 * by category, value type, two flags, a security type and an emission date. computeValue first
 * picks a reference date from this form's date fields, then returns 0, the parent form's
 * WV0_NZinssatz or the base-class value depending on those inputs. validate skips its range checks
 * when WV0_BAusKursliste is set. The listener methods subscribe to and unsubscribe from every
 * input computeValue reads.
 */
package ch.talterio.securities.fields;

import ch.talterio.copy.LocaleKeys;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.fields.ValueListener;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.types.codes.HitKind;

public class InterestRateField extends NumberField implements ValueListener {
    /**
     * Names of this form's date fields, used both for choosing the reference date and for listener
     * registration.
     */
    private static final String TERM_DATE = "WE0_DtZinstermin";
    private static final String EX_DATE = "WE0_DtEx";
    private static final String PAY_DATE = "WE0_DtZahlbar";

    public InterestRateField() {
        super();

        setPattern("#,##0.####");
        setDigits(4);
        setName("WE0_NZinssatz");
        setValorId("abxValor_Ac");
        setEnabledMode(13);
    }

    public double computeValue() {
        DateValue date = null;

        double category = getForm().getParentForm().readDouble("WV0_NKategorie");

        // For value type 2, bonds take the term date and shares take the ex date, falling back to
        // the payable date when only that one is entered.
        if (getForm().getParentForm().readDouble("WV0_NWertart") == 2) {
            if (new Double(category).intValue() == HitKind.BONDS) {
                date = getDateValue(TERM_DATE);
            }

            if (new Double(category).intValue() == HitKind.SHARES) {
                if (getField(EX_DATE).isEntered()) {
                    date = getDateValue(EX_DATE);
                } else if (getField(PAY_DATE).isEntered()) {
                    date = getDateValue(PAY_DATE);
                }
            }
        } else {
            // For any other value type, bonds and shares both use the term date.
            if (new Double(category).intValue() == HitKind.BONDS) {
                date = getDateValue(TERM_DATE);
            }

            if (new Double(category).intValue() == HitKind.SHARES) {
                date = getDateValue(TERM_DATE);
            }
        }


        // Applied whatever the value type, with the same ex-then-payable order as shares under
        // value type 2.
        if (new Double(category).intValue() == HitKind.SHARES_DA1) {
            if (getField(EX_DATE).isEntered()) {
                date = getDateValue(EX_DATE);
            } else if (getField(PAY_DATE).isEntered()) {
                date = getDateValue(PAY_DATE);
            }
        }

        boolean isFromKursliste = getForm().getParentForm().readBoolean("WV0_BAusKursliste");
        boolean isIup = getForm().getParentForm().readBoolean("WV0_BKlIup");

        // Without either flag, a bond gets 0 when no date was chosen or the parent form has no
        // rate, before any security-type branch is tried.
        if (!isFromKursliste && !isIup && (new Double(category).intValue() == HitKind.BONDS) && (date == null || !getForm().getParentForm().findField("WV0_NZinssatz").hasValue())) {
            setDefault(getConstant());
            return 0.00d;
        }


        double securityType = getForm().getParentForm().readDouble("WV0_NWertschriftArt");
        DateValue datePurchase = getForm().getParentForm().readDateValue("WV0_DtEmission");

        // Without flags, any security type other than 10 copies the parent rate and switches to
        // enabled mode 11.
        if (!isFromKursliste && !isIup && securityType != 10) {
            setEnabledMode(11);
            return getForm().getParentForm().readDouble("WV0_NZinssatz");
        } else if (!isFromKursliste && !isIup && datePurchase != null && securityType == 10) {
            if (!LocaleKeys.isFutureDate(datePurchase)) {
                setEnabledMode(11);
                return getForm().getParentForm().readDouble("WV0_NZinssatz");
            } else
                return 0.00d;
        } else {
            // Reached when either flag is set, or for type 10 without an emission date.
            return (super.computeValue());
        }
    }

    public boolean validate(FieldValue value) {
        // With WV0_BAusKursliste set, only the base validation applies, so negative or large
        // values are not checked here.
        if (getForm().getParentForm().readBoolean("WV0_BAusKursliste")) {
            return super.validate(value);
        }

        // The value is cast to Double; a null value skips both range checks.
        Double val = (Double) value.getValue();

        // Accepted range is 0 to 100000 inclusive: 100000 passes, while 100000.5 fails with the
        // min/max message and the bounds 0 and 100000 as parameters.
        if (val != null && val < 0) {
            wrongValue("_Validierung.WertNegativ");
            return false;
        } else if (val != null && val > 100000) {
            wrongValueWithParams("_NumberMethoden_MinMaxValue", new String[]{"0", "100000"});
            return false;
        } else {
            setEnabledMode(11);
            return super.validate(value);
        }
    }

    public void attachListeners() {
        super.attachListeners();
        getForm().getParentForm().findField("WV0_NKategorie").addListener(this);
        getForm().getParentForm().findField("WV0_NWertart").addListener(this);

        getField(TERM_DATE).addListener(this);
        getField(EX_DATE).addListener(this);
        getField(PAY_DATE).addListener(this);
        getForm().getParentForm().findField("WV0_BAusKursliste").addListener(this);
        getForm().getParentForm().findField("WV0_BKlIup").addListener(this);
        getForm().getParentForm().findField("WV0_NZinssatz").addListener(this);
        getForm().getParentForm().findField("WV0_NWertschriftArt").addListener(this);
        getForm().getParentForm().findField("WV0_DtEmission").addListener(this);
    }

    public void detachListeners() {
        super.detachListeners();

        if (getForm().getParentForm().findField("WV0_NKategorie") != null) {
            getForm().getParentForm().findField("WV0_NKategorie").removeListener(this);
        }
        if (getForm().getParentForm().findField("WV0_NWertart") != null) {
            getForm().getParentForm().findField("WV0_NWertart").removeListener(this);
        }
        if (getField(TERM_DATE) != null) {
            getField(TERM_DATE).removeListener(this);
        }
        if (getField(EX_DATE) != null) {
            getField(EX_DATE).removeListener(this);
        }
        if (getField(PAY_DATE) != null) {
            getField(PAY_DATE).removeListener(this);
        }
        if (getForm().getParentForm().findField("WV0_BAusKursliste") != null) {
            getForm().getParentForm().findField("WV0_BAusKursliste").removeListener(this);
        }
        if (getForm().getParentForm().findField("WV0_BKlIup") != null) {
            getForm().getParentForm().findField("WV0_BKlIup").removeListener(this);
        }
        if (getForm().getParentForm().findField("WV0_NZinssatz") != null) {
            getForm().getParentForm().findField("WV0_NZinssatz").removeListener(this);
        }
        if (getForm().getParentForm().findField("WV0_NWertschriftArt") != null) {
            getForm().getParentForm().findField("WV0_NWertschriftArt").removeListener(this);
        }
        if (getForm().getParentForm().findField("WV0_DtEmission") != null) {
            getForm().getParentForm().findField("WV0_DtEmission").removeListener(this);
        }
    }
}
