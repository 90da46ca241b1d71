/*
 * Validates an ex date entered on an income row against the tax liability period held by
 * WertschriftenController and against the row's WE0_DtZahlbar date. validate accepts an empty
 * value or a grandparent with WV0_BAusKursliste set without any check. Otherwise it sets a
 * ValidationMessage on the first failing check and returns false. Apart from the inherited
 * DateField listeners it registers none of its own.
 */
package ch.talterio.securities.fields;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.fields.ChangeListener;
import ch.talterio.jastine.fields.DateField;
import ch.talterio.jastine.validation.ValidationMessage;
import ch.talterio.jfw.ResourceManager;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.tools.StringUtils;
import ch.talterio.jfw.types.date.DateValue;

/**
 * This class validates the ex date.
 *
 */
public class ExDateField extends DateField implements ChangeListener {

    public ExDateField() {
        super();

        // PaymentDateField and QuantityField read this value by the name WE0_DtEx.
        super.setFieldName("WE0_DtEx");
        super.setControlId("abxValor_AK");
    }


    public DateValue getDateValue() {
        return super.getDateValue();
    }

    public boolean validate(FieldValue value) {
        //make sure the exdate lies within the tax liability period
        //and not after the payment date


        if (value.getValue() == null) {
            return true;
        }

        // Two getParent calls reach the grandparent component that holds the WV0_ flags, while the
        // WE0_ fields of the row are read through getField.
        boolean booAusKL = getParent().getParent().getBooleanValue("WV0_BAusKursliste");
        //aus kursliste
        if (booAusKL) {
            return true;
        }

        DateValue exDate = StringUtils.toDate(value.getValue());

        DateValue anfang = WertschriftenController.getInstance().getTaxLiability().getStart();
        DateValue ende = WertschriftenController.getInstance().getTaxLiability().getEnd();

        // The upper bound is checked first, so an ex date after the end of tax liability fails
        // with _Datum.VorGleichX whatever its relation to the payment date.
        if (DateValue.isBeforeOrEqual(exDate, ende)) {
            // The lower bound compares years only and allows one year before the start: with a
            // start in year Y, any ex date in year Y-1 or later passes, even one many months
            // before the start.
            if (exDate.getYear() >= anfang.getYear() - 1) {

                //erst jetzt fragen wir das ex datum mit dem zahlungsdatum ab
                if (getField("WE0_DtZahlbar").isValid()) {
                    // The payment date check runs only while WE0_DtZahlbar holds a valid value,
                    // and an ex date equal to the payment date passes.
                    if (!(DateValue.isBeforeOrEqual(exDate, getDate("WE0_DtZahlbar")))) {
                        this.setValidationMessage(new ValidationMessage("_Datum.ExDatumUngueltig"));
                        return false;
                    } else {
                        return true;
                    }
                }

                return true;
            }

            // The message gets the earliest allowed year, the start year minus one, as text.
            this.setValidationMessage(new ValidationMessage("_Datum.ExDatumAusserhalbSteuerjahr", new String[]{
                    "" + (anfang.getYear() - 1)
                }));

            return false;
        } else {
            // The label for the end of tax liability comes from ResourceManager and is passed with
            // the formatted end date.
            String ePflicht = ResourceManager.getInstance().getText("_Datum.Steuerpflicht.Ende");
            this.setValidationMessage(new ValidationMessage("_Datum.VorGleichX", new Object[]{ePflicht, DateValue.format(ende)}));
            return false;
        }
    }


    public void registerListeners() {
        super.registerListeners();
        //none yet
    }

    public void unregisterListeners() {
        super.unregisterListeners();
        //none yet
    }
}
