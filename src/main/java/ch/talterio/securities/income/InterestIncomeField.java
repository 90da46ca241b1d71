/*
 * Computed interest-income field that copies the total income for security-type codes 5, 10, 16
 * and 21 and yields 0 for all other codes. connect subscribes to the security type, the total
 * income and the account type, so the value follows any of them; disconnect removes those
 * listeners after null checks.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.model.FormField;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

public class InterestIncomeField extends NumberField implements FormField {

    public InterestIncomeField() {
        // Shown with digit grouping and at most two decimals; with English symbols, 1234.5 is
        // shown as 1,234.5.
        setFormat("#,##0.##"); //$NON-NLS-1$
        setName("WV0_NStErtragSparzins");
        setLength(10);
        setResourceId("abxValor_CE");
        setState(5);
    }

    public double computeNumber() {
        // The type code is truncated to int before the switch, so a stored 16.0 selects case 16.
        switch ((new Double(getNumber("WV0_NWertschriftArt"))).intValue()) {
            case 5 :
                return getNumber("WV0_NErtragTotal"); //$NON-NLS-1$
            case 10 :
                return getNumber("WV0_NErtragTotal"); //$NON-NLS-1$
            case 16 :
            {
                // Every account-type case and the default return the same total, so for type 16
                // the account type does not change the result.
                switch ((new Double(getNumber("WV0_NKontoArt"))).intValue()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 9:
                    case 10:
                        return getNumber("WV0_NErtragTotal"); //$NON-NLS-1$
                    default :
                        return getNumber("WV0_NErtragTotal"); //$NON-NLS-1$
                }
            }
            case 21 :
                return getNumber("WV0_NErtragTotal"); //$NON-NLS-1$
            // Any security type not listed above gives no interest income.
            default :
                return 0;
        }
    }

    public boolean validate(FieldValue value) {
        return super.validate(value);
    }

    public void connect() {
        super.connect();
        getField("WV0_NWertschriftArt").addListener(this);
        getField("WV0_NErtragTotal").addListener(this);
        getField("WV0_NKontoArt").addListener(this);
    }

    public void disconnect() {
        super.disconnect();
        if (getField("WV0_NWertschriftArt") != null) {
            getField("WV0_NWertschriftArt").removeListener(this);
        }
        if (getField("WV0_NErtragTotal") != null) {
            getField("WV0_NErtragTotal").removeListener(this);
        }
        if (getField("WV0_NKontoArt") != null) {
            getField("WV0_NKontoArt").removeListener(this);
        }
    }
}
