/*
 * Mirrors a per-unit tax yield percentage from one of two fields chosen by the parent form's value
 * type, and listens to all three so the copy stays current.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.fields.ValueListener;
import ch.talterio.jfw.tools.FieldValue;

public class TaxYieldPerUnitField extends NumberField implements ValueListener {

    public TaxYieldPerUnitField() {
        super();

        setPattern("#,##0.000");
        setDigits(3);
        setName("WE0_NSteuerertragStueckProzent");
        setValorId("abxValor_Aa");
        setEnabledMode(5);
    }

    public double computeValue() {
        // Value type 2 takes WE0_NSteuerertragStueckCHF; any other value type takes WE0_NZinssatz,
        // the field InterestRateField computes.
        if (getForm().getParentForm().readDouble("WV0_NWertart") == 2) {
            return getDouble("WE0_NSteuerertragStueckCHF");
        } else {
            return getDouble("WE0_NZinssatz");
        }
    }


    public boolean validate(FieldValue value) {
        return super.validate(value);
    }


    public void attachListeners() {
        super.attachListeners();

        // Listening to WV0_NWertart matters because it switches which source is read.
        getForm().getParentForm().findField("WV0_NWertart").addListener(this);
        getField("WE0_NSteuerertragStueckCHF").addListener(this);
        getField("WE0_NZinssatz").addListener(this);
    }

    public void detachListeners() {
        super.detachListeners();

        // Each lookup is null-checked so detaching still works after a field has left the form.
        if (getForm().getParentForm().findField("WV0_NWertart") != null) {
            getForm().getParentForm().findField("WV0_NWertart").removeListener(this);
        }

        if (getField("WE0_NSteuerertragStueckCHF") != null) {
            getField("WE0_NSteuerertragStueckCHF").removeListener(this);
        }

        if (getField("WE0_NZinssatz") != null) {
            getField("WE0_NZinssatz").removeListener(this);
        }
    }
}
