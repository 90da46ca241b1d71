/*
 * Computes a yield type code of 0, 1 or 2 from the parent form's category and security type, this
 * form's term date, and which of two yield amounts has a value. The field is mandatory and
 * recomputes whenever one of those five inputs changes.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.fields.ValueListener;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.types.codes.HitKind;

public class YieldTypeSelectionField extends NumberField implements ValueListener {
    public YieldTypeSelectionField() {
        setName("WE0_NErtragTypAuswahl");
        setValorId("abxValor_AS");
        setEnabledMode(5);
    }

    public double computeValue() {
        double result;
        double category = getForm().getParentForm().readDouble("WV0_NKategorie");

        // Categories SHARES_DA1 and OTHERS_DA1 always give 0 without reading any other input.
        if (category == HitKind.SHARES_DA1 || category == HitKind.OTHERS_DA1) {
            result = 0;
        } else {
            DateValue date = getDateValue("WE0_DtZinstermin");
            double securityType = getForm().getParentForm().readDouble("WV0_NWertschriftArt");

            // While currentValue is 0 and a term date exists, security types 10 and 8 give 2 and
            // type 5 gives 1; e.g. type 8 with a term date gives 2.
            if (currentValue == 0 && date != null && (securityType == 10 || securityType == 8)) {
                result = 2;
            } else if (currentValue == 0 && date != null && securityType == 5) {
                result = 1;
            } else {
                if (category != HitKind.SHARES_DA1 && category != HitKind.OTHERS_DA1) {
                    // derive the type from whichever yield amount has been filled in
                    setDefault(true);

                    // The amount with withholding tax is checked first, so when both amounts have
                    // values the result is 2; these early returns leave the default flag true.
                    if (getField("WE0_NErtragMitVst").hasValue()) {
                        return 2;
                    }

                    if (getField("WE0_NErtragOhneVst").hasValue()) {
                        return 1;
                    }

                    // With neither amount present the default flag is cleared and the code becomes
                    // 0.
                    setDefault(false);
                    result = 0;
                } else {
                    result = 0;
                }
            }
        }

        return result;


    }

    public boolean validate(FieldValue value) {
        return super.validate(value);
    }


    public void attachListeners() {
        super.attachListeners();

        // Listeners cover every input computeValue reads, so the code follows changes to any of
        // them.
        getForm().getParentForm().findField("WV0_NKategorie").addListener(this);
        getField("WE0_DtZinstermin").addListener(this);
        getForm().getParentForm().findField("WV0_NWertschriftArt").addListener(this);
        getField("WE0_NErtragMitVst").addListener(this);
        getField("WE0_NErtragOhneVst").addListener(this);
    }

    public void detachListeners() {
        super.detachListeners();

        if (getForm().getParentForm().findField("WV0_NKategorie") != null) {
            getForm().getParentForm().findField("WV0_NKategorie").removeListener(this);
        }

        if (getField("WE0_DtZinstermin") != null) {
            getField("WE0_DtZinstermin").removeListener(this);
        }

        if (getForm().getParentForm().findField("WV0_NWertschriftArt") != null) {
            getForm().getParentForm().findField("WV0_NWertschriftArt").removeListener(this);
        }

        if (getField("WE0_NErtragMitVst") != null) {
            getField("WE0_NErtragMitVst").removeListener(this);
        }

        if (getField("WE0_NErtragOhneVst") != null) {
            getField("WE0_NErtragOhneVst").removeListener(this);
        }
    }

    /**
     * Always reports the field as mandatory, whatever its value.
     */
    public boolean getIsMandatory() {
        return true;
    }

    public boolean isAcceptable(Object val) {
        return super.isAcceptable(val);
    }

}
