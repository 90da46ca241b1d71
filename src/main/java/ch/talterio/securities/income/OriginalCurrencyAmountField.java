/*
 * Builds a display text that joins the currency code and the quantity, e.g. "USD 1,000". It drops
 * the code when the effective currency is the home currency or the category is accounts or
 * HitKind.OTHERS_DA1. The effective code comes from "WV0_NWaehrungOriginal", falls back to
 * "WV0_NWaehrung" when that is 0, and is 0 for value type 2. connect listens to every field read
 * so the text follows changes, and disconnect removes those listeners after null checks.
 */
package ch.talterio.securities.income;

import ch.talterio.kursliste.CurrencyNoteImpl;
import ch.talterio.jastine.model.FormField;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.types.codes.HitKind;

public class OriginalCurrencyAmountField
        extends TextField implements FormField {

    public OriginalCurrencyAmountField() {
        setName("WV0_CWaehrungOriginalUndMenge");
        setResourceId("abxValor_BP");
    }

    public String computeText() {

        // The quantity field's formatted display text is used, so its number format carries over.
        String amount = getField("WV0_NMenge").getDisplayText();
        String currency = getString("WV0_CWaehrungCode");

        int valueType = (new Double(getNumber("WV0_NWertart"))).intValue();
        int category = (new Double(getNumber("WV0_NKategorie"))).intValue();
        getNumber("WV0_NWaehrung");
        double currencyCode;

        // For value type 2 the currency fields are ignored and 0 is the code compared with the
        // home currency below.
        if ( valueType == 2 ) {
            currencyCode = 0;
        } else {
            currencyCode = getNumber("WV0_NWaehrungOriginal");
            // A value of 0 means no original currency, so the general currency code is used.
            if ( currencyCode == 0 ) {
                currencyCode = getNumber("WV0_NWaehrung");
            }
        }
        //Falls Heimwährung, muss das Kürzel der Währung nicht separat im Feld ausgewiesen werden
        if ( currencyCode == CurrencyNoteImpl.HOME_CURRENCY ) {
            // Only the code prefix is dropped; the amount is still returned.
            currency = null;
        }
        // Bei diesen Kategorien wird die Währung NICHT separat im Feld ausgewiesen
        if ( category == HitKind.ACCOUNTS
                || category == HitKind.OTHERS_DA1 ) {
            currency = null;
        }
        // Four outcomes: both present gives "code amount", otherwise the amount alone, then the
        // code alone, and null when neither is set.
        if ( amount != null && currency != null ) {
            StringBuffer sb = new StringBuffer();
            sb.append(currency).append(" ").append(amount);
            return sb.toString();
        } else {
            if ( amount != null ) {
                return amount;
            } else {
                if ( currency != null ) {
                    return currency;
                } else {
                    return null;
                }
            }
        }

    }

    public boolean validate(FieldValue value) {
        return super.validate(value);
    }

    public void connect() {
        super.connect();

        getField("WV0_NMenge").addListener(this);
        getField("WV0_CWaehrungCode").addListener(this);
        getField("WV0_NWertart").addListener(this);
        getField("WV0_NKategorie").addListener(this);
        getField("WV0_NWaehrung").addListener(this);
        getField("WV0_NWaehrungOriginal").addListener(this);
    }

    public void disconnect() {
        super.disconnect();

        if (getField("WV0_NMenge") != null ) {
            getField("WV0_NMenge").removeListener(this);
        }
        if (getField("WV0_CWaehrungCode") != null ) {
            getField("WV0_CWaehrungCode").removeListener(this);
        }
        if (getField("WV0_NWertart") != null ) {
            getField("WV0_NWertart").removeListener(this);
        }
        if (getField("WV0_NKategorie") != null ) {
            getField("WV0_NKategorie").removeListener(this);
        }
        if (getField("WV0_NWaehrung") != null ) {
            getField("WV0_NWaehrung").removeListener(this);
        }
        if (getField("WV0_NWaehrungOriginal") != null ) {
            getField("WV0_NWaehrungOriginal").removeListener(this);
        }
    }
}
