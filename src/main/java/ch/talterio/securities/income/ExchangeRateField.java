/*
 * Supplies the exchange rate for the position's currency, worked out from the tax rules held by
 * WertschriftenController. getValue picks a rate from the currency field WV0_NWaehrung, the due
 * date WV0_DtFaelligkeit, and the context's tax year and current date. validate accepts only
 * non-negative input and changes the value source. The field registers as a dependent of both
 * source fields, so edits to either of them reach it.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.controls.FieldComponent;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.EditValue;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.kursliste.Currency;
import ch.talterio.kursliste.CurrencyNoteImpl;

import java.util.Calendar;

public class ExchangeRateField extends NumberField implements FieldComponent {


    public ExchangeRateField() {
        setPattern("#,##0.0000");
        setDecimals(4);

        setFieldName("WV0_NWaehrungKurs");
        setResourceKey("abxValor_CW");

        setValueSource(13);
    }

    /**
     * Branches in order: the base currency gives 1.0. Otherwise year end is 31 December of the tax
     * year. A due date before both today and year end takes the rate on the due date. Failing
     * that, if today is before year end, it takes today's rate. If today is after year end, it
     * returns the currency's stored year-end rate when useYearEndRates is set and 0 when it is
     * not. An empty currency, or today falling exactly on year end, ends in super.getValue().
     */
    public double getValue() {

        if (getField("WV0_NWaehrung").hasValue()) {

            // The currency is held as a number and cast to int for the tax-rule lookup.
            double currency = getDoubleValue("WV0_NWaehrung");

            if (currency == CurrencyNoteImpl.BASE_CURRENCY) {
                return 1.0;
            } else {
                DateValue yearEnd = new DateValue(WertschriftenController.getInstance()
                                                   .getContext().getTaxYear(),
                                                  Calendar.DECEMBER,
                                                  31);
                DateValue today = WertschriftenController.getInstance().getContext().getCurrentDate();
                DateValue dueDate = getDate("WV0_DtFaelligkeit");
                // The due date may be missing; testing for null first keeps null out of isBefore
                // and sends such a position to the today or year-end branches.
                if (dueDate != null && DateValue.isBefore(dueDate, today) &&  DateValue.isBefore(dueDate, yearEnd)) {
                    Currency c = WertschriftenController.getInstance().getTaxRules().getCurrency((int)currency);
                    double dKurs = WertschriftenController.getInstance().getTaxRules().getConvertedRate(c.getCode(), dueDate);
                    // Each computed rate calls updateState with the current state before
                    // returning, but the 1.0 path and the superclass fallback do not.
                    updateState(getState());
                    return dKurs;
                } else if (DateValue.isBefore(today, yearEnd)) {
                    Currency c = WertschriftenController.getInstance().getTaxRules().getCurrency((int)currency);
                    double dKurs = WertschriftenController.getInstance().getTaxRules().getConvertedRate(c.getCode(), today);
                    updateState(getState());
                    return dKurs;
                } else if (DateValue.isAfter(today, yearEnd)) {
                    boolean useYearEndRates = WertschriftenController.getInstance().useYearEndRates();

                    if (useYearEndRates) {
                        Currency c = WertschriftenController.getInstance().getTaxRules().getCurrency((int)currency);
                        double dKurs = c.getYearEndRate().getRate().doubleValue();
                        updateState(getState());
                        return dKurs;
                    } else {
                        updateState(getState());
                        return 0;
                    }
                }
            }
        }
        return super.getValue();
    }

    public boolean validate(EditValue iValue) {

        // Negative input shows an error, clears the entry and stops. Any other value switches the
        // value source from the constructor's 13 to 11 before the superclass check runs, so the
        // switch happens even if that check then rejects the value.
        if (iValue.doubleValue() < 0) {
            showError("_Validierung.WertNegativ");
            iValue.setContent(null);
            return false;
        }

        setValueSource(11);
        return super.validate(iValue);
    }

    public void addListeners() {
        super.addListeners();
        getField("WV0_NWaehrung").addDependent(this);
        getField("WV0_DtFaelligkeit").addDependent(this);
    }

    public void removeListeners() {
        super.removeListeners();
        // The null checks let listener removal run after either source field has left the form,
        // whereas addListeners expects both to exist.
        if (getField("WV0_NWaehrung") != null) {
            getField("WV0_NWaehrung").removeDependent(this);
        }

        if (getField("WV0_DtFaelligkeit") != null) {
            getField("WV0_DtFaelligkeit").removeDependent(this);
        }
    }
}
