/*
 * Validates the payment date WE0_DtZahlbar of an income row against the row's ex date and the tax
 * period. On success it may widen the digits of the row's exchange rate field. Empty values and
 * rows whose grandparent has WV0_BAusKursliste set pass without checks. The period test goes
 * through LocaleKeys.isInTaxPeriod, while the tax liability start and end from
 * WertschriftenController are used only for the error text.
 */
package ch.talterio.securities.fields;

import ch.talterio.copy.LocaleKeys;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.fields.ChangeListener;
import ch.talterio.jastine.fields.DateField;
import ch.talterio.jastine.fields.DecimalField;
import ch.talterio.jastine.validation.ValidationMessage;
import ch.talterio.jfw.ResourceManager;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.tools.StringUtils;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.types.codes.HitKind;

import java.util.Date;

/**
 * This class validates the payment date.
 *
 */
public class PaymentDateField extends DateField implements ChangeListener {


    public PaymentDateField() {
        super();

        super.setFieldName("WE0_DtZahlbar");
        super.setControlId("abxValor_AL");

    }


    public DateValue getDateValue() {
        return super.getDateValue();
    }

    public boolean validate(FieldValue value) {
        if (value.getValue() == null) {
            return true;
        }


        boolean booAusKL = getParent().getParent().getBooleanValue("WV0_BAusKursliste");
        //aus kursliste
        if (booAusKL) {
            return true;
        }

        if (!booAusKL) {
            // The ex date must not be after the payment date; equal dates pass, and an invalid ex
            // date skips this check.
            if (getField("WE0_DtEx").isValid() && DateValue.isAfter(getDate("WE0_DtEx"), StringUtils.toDate(value.getValue()))) {
                this.setValidationMessage(new ValidationMessage("_Datum.ZahldatumUngueltig"));
                return false;
            }

            // The raw value is cast to Date, so it must be a Date instance here or the cast
            // throws.
            if ((!(LocaleKeys.isInTaxPeriod((Date) value.getValue())))) {
                // Four parameters: the start label with the formatted start date, then the end
                // label with the formatted end date.
                this.setValidationMessage(new ValidationMessage("_Datum.AusserhalbX", new Object[]{
                        ResourceManager.getInstance().getText("_Datum.Steuerpflicht.Beginn"),
                        DateValue.format(WertschriftenController.getInstance().getTaxLiability().getStart()),
                        ResourceManager.getInstance().getText("_Datum.Steuerpflicht.Ende"),
                        DateValue.format(WertschriftenController.getInstance().getTaxLiability().getEnd())}));

                return false;
            }
        }

        // The digit change below happens only when the controller enables extended rate precision,
        // and only after every check above has passed.
        if (!WertschriftenController.getInstance().useExtendedRatePrecision()) {
            return true;
        }

        //denormalisiere den fremdwaehrungs-kurs auf 13 stellen
        double katwert = getParent().getParent().getDoubleValue("WV0_NKategorie");
        double wrtArtWert = getParent().getParent().getDoubleValue("WV0_NWertart");
        // The codes are truncated to int before being compared. For HitKind.SHARES_DA1, or for
        // HitKind.SHARES with WV0_NWertart 2, WE0_NWaehrungKurs is set to 13 digits, and nothing
        // here sets it back.
        if (new Double(katwert).intValue() == HitKind.SHARES_DA1 ||
                (wrtArtWert == 2.0 && new Double(katwert).intValue() == HitKind.SHARES)) {
            ((DecimalField) getField("WE0_NWaehrungKurs")).setDigits(13);
        }

        return true;
    }

    public void registerListeners() {
        super.registerListeners();
        //nothing special
    }

    public void unregisterListeners() {
        super.unregisterListeners();
        //nothing special
    }

    /**
     * The payment date is always reported as mandatory.
     */
    public boolean getIsMandatory() {
        return true;
    }
}
