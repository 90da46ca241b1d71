package ch.talterio.jastine.form;

import ch.talterio.jastine.fields.NumberField;

/** A number field that carries the details its amount was made of. */
public class AmountField extends NumberField {

    private Object amountDetails;

    public Object getAmountDetails() {
        return amountDetails;
    }

    public void setAmountDetails(Object details) {
        this.amountDetails = details;
    }
}
