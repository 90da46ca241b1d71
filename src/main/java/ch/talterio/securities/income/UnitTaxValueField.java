/*
 * Computes the tax value per unit in CHF for securities valued per piece (value type 2) and
 * returns 0 for any other value type. With no exchange rate, or a rate of 1, it takes the entered
 * unit tax value; otherwise it divides the total tax value by the quantity. connect subscribes to
 * the five fields read.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.model.FormField;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

public class UnitTaxValueField extends NumberField implements FormField {

    public UnitTaxValueField() {
        setFormat("#,##0.##"); //$NON-NLS-1$
        // Two decimal places with digit grouping.
        setDecimals(2);
        setName("WV0_NSteuerwertStueckCHF");
        setResourceId("abxValor_CP");
        setState(5);
    }

    public double computeNumber() {
        // Stückweise
        if (getNumber("WV0_NWertart") == 2) {
            // Vermeidung von Nan (Not a Number)
            if (getNumber("WV0_NMenge") == 0) {
                // Guards the division below; a zero quantity gives 0 even when a unit value is
                // entered.
                return 0;
            }
            // Wurde Wechselkurs gesetzt?
            double rate = getNumber("WV0_NWaehrungKurs"); //$NON-NLS-1$
            // A rate of 0 or 1 uses the entered unit value directly. Otherwise, for example, a
            // rate of 1.1 with total 550 and quantity 50 gives 550 / 50 = 11.
            if (rate == 0 || rate == 1) {
                return getNumber("WV0_NSteuerwertStueck");
            } else {
                return getNumber("WV0_NSteuerwertTotal")
                        / getNumber("WV0_NMenge");
            }
        } else {
            // Bewertet nach Nennwert
            return 0;
        }
    }

    public boolean validate(FieldValue value) {
        return super.validate(value);
    }

    public void connect() {
        super.connect();
        getField("WV0_NWertart").addListener(this);
        getField("WV0_NMenge").addListener(this);
        getField("WV0_NWaehrungKurs").addListener(this);
        getField("WV0_NSteuerwertStueck").addListener(this);
        getField("WV0_NSteuerwertTotal").addListener(this);
    }

    public void disconnect() {
        super.disconnect();
        if (getField("WV0_NWertart") != null) {
            getField("WV0_NWertart").removeListener(this);
        }
        if (getField("WV0_NMenge") != null) {
            getField("WV0_NMenge").removeListener(this);
        }
        if (getField("WV0_NWaehrungKurs") != null) {
            getField("WV0_NWaehrungKurs").removeListener(this);
        }
        if (getField("WV0_NSteuerwertStueck") != null) {
            getField("WV0_NSteuerwertStueck").removeListener(this);
        }
        if (getField("WV0_NSteuerwertTotal") != null) {
            getField("WV0_NSteuerwertTotal").removeListener(this);
        }
    }

}
