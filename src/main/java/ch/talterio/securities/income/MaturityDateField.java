/*
 * Validates a maturity date and applies its side effects. validate first compares the new date
 * with the stored one; when it changed, it resets "WV0_BAusPerueb" and, for certain security
 * types, sets the income rate field to state 13. A null date is then accepted at once. Unless data
 * came from the price list, the date is checked against the issue date and the tax period, and the
 * first failure shows a message and returns false. During a valuation of type 18, a changed date
 * also sets the rate field's state.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.fields.DateField;
import ch.talterio.jastine.model.FormField;
import ch.talterio.jastine.validation.ValidationMessage;
import ch.talterio.jfw.I8nWmsService;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.tools.ByteToDate;
import ch.talterio.jfw.tools.FieldValue;

public class MaturityDateField extends DateField implements FormField {

    public MaturityDateField() {
        setName("WV0_DtFaelligkeit");
        setResourceId("abxValor_BU");
    }

    public DateValue computeDate() {
        return super.computeDate();
    }

    public boolean validate(FieldValue value) {
        // Fälligkeitstag geändert?
        DateValue matDateNew = ByteToDate.toDate(value.getValue());
        // The comparison is with the currently stored value, so re-entering the same date leaves
        // the field untouched.
        if (!DateValue.isSame(getDateValue(), matDateNew)) {
            getField("WV0_BAusPerueb").setNumber(new Double(0));
        }
        
        // Wurden Daten aus der Kursliste übernommen?
        boolean dataTransferred = getBoolean("WV0_BAusKursliste"); 
        
        // Wertschriftenart
        double type = getNumber("WV0_NWertschriftArt");
        // Soll der entsprechende Kurs eliminiert werden?
        if ((type == 15 || type == 16 || type == 17 || type == 19
            || type == 16 || type == 11 || type == 5 || type == 20)
            && !DateValue.isSame(getDateValue(), matDateNew) ) 
        {
            // This happens before the null check below, so deleting the date of one of these types
            // also changes the rate field's state.
            getField("WV0_NWaehrungKursErtrag").setState(13);
        }
        
        // Darf dieses Datum gelöscht werden ?
        if (value.getValue() == null ) { 
            // Returning here skips all range checks and also the valuation step at the end.
            return true;
        }
        
        // Nur prüfen, wenn keine Daten aus der Kursliste übernommen wurden
        if (!dataTransferred) {
            // Beginn und Ende des Steuerjahres
            DateValue newYearBegin = WertschriftenController.getInstance().getTaxPeriod().getBegin();
            DateValue newYearEnd = WertschriftenController.getInstance().getTaxPeriod().getEnd();

            // The issue-date check runs first, so a date that breaks both rules reports the
            // issue-date message.
            if (getField("WV0_DtEmission").isFilled()) {
                // Mit Emissionsdatum vergleichen
                String errmsg = I8nWmsService.getInstance().getText(
                    "_Datum.Abkuerzung.Emmision");
                DateValue emissionDate = ByteToDate.toDate(getDate("WV0_DtEmission"));
                // Equal dates pass; a maturity one day before the issue date is rejected.
                if (!DateValue.isBeforeOrEqual(emissionDate, matDateNew)) {
                    showMessage(new ValidationMessage("_Datum.NachGleichX", new Object[] {
                            errmsg,
                            DateValue.format(emissionDate) }));
                    return false;
                }
            }

            // Bei diesen Wertschriftenarten muss das Fälligkeitsdatum
            // innerhalb des Steuerjahres liegen
            if (type == 15 || type == 16 || type == 17 
                || type == 19 || type == 18 || type == 21
                || type == 16 || type == 20) {
                // beginn steuerjahr
                if (!DateValue.isAfterOrEqual(matDateNew, newYearBegin)) {
                    // Both bounds are inclusive, so the first and last day of the tax period are
                    // accepted.
                    showMessage(new ValidationMessage("_Datum.InnerhalbSteuerjahr"));
                    return false;
                }
                // ende steuerjahr
                if (!DateValue.isBeforeOrEqual(matDateNew, newYearEnd)) {
                    showMessage(new ValidationMessage("_Datum.InnerhalbSteuerjahr"));
                    return false;
                }
            }

            // muss nach dem Anfang des neuen Steuerjahres liegen
            if (!DateValue.isAfterOrEqual(matDateNew, newYearBegin)) {
                // For the types listed above this bound was already checked. For other types it is
                // the only range check, and dates after the period end pass.
                String errmsg = I8nWmsService.getInstance().getText(
                    "_Datum.Steuerpflicht.Beginn");
                showMessage(new ValidationMessage("_Datum.NachGleichX", new Object[] {
                        errmsg, DateValue.format(newYearBegin) }));
                return false;
            }
        }

        // falls Wertschriftenbewertung: Feld mit Kurs wird gelöscht falls
        // geändert
        if (WertschriftenController.getInstance().isValuation() && type == 18 
                && !DateValue.isSame(getDateValue(), matDateNew)) {
            // Same state change as above, but only during a valuation and only for type 18, which
            // the first group does not contain.
            getField("WV0_NWaehrungKursErtrag").setState(13);
        }

        return true;
    }

    public void connect() {
        super.connect();
    }
    
    public void disconnect() {
        super.disconnect();
    }

}
