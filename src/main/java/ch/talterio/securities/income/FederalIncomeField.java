/*
 * Derives the federal income without withholding tax by summing the WM0_NBundOhneVst column of
 * WM0_TblVeraenderungen by type 2048, shown with two decimals. It registers with the table for row
 * changes and for its type column and summed column, so the field hears of every edit that can
 * change the sum. detachListeners removes those three registrations again.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.fields.FieldAlgorithm;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.InputControl;

/** Algorithmen für den Bundes Steuerertrag */
public class FederalIncomeField extends NumberField implements FieldAlgorithm {
    /** Constructor */
    public FederalIncomeField() {
        super();

        setFormatPattern("#,##0.##");
        setDecimalPlaces(2);
        setFieldName("WV0_NStErtragTeilLiqOhneVstBund");
        setValueType(9);
        setAlgorithmId("abxValor_CG");
        setFieldMode(5);
    }

    public double calculate() {
        // The table comes from the record and is cast to FormDocument. The fixed type 2048 selects
        // which WM0_NBundOhneVst amounts are summed.
        return ((FormDocument) getRecord().getField("WM0_TblVeraenderungen")).sumByType("WM0_NBundOhneVst", 2048);
    }

    public boolean validate(InputControl mCtrl) {
        return super.validate(mCtrl);
    }

    /** Attach Listeners */
    public void attachListeners() {
        super.attachListeners();
        ((FormDocument) findField("WM0_TblVeraenderungen")).addColumnListener(this, "WM0_NArt");
        ((FormDocument) findField("WM0_TblVeraenderungen")).addRowListener(this);
        ((FormDocument) findField("WM0_TblVeraenderungen")).addColumnListener(this, "WM0_NBundOhneVst");
    }

    /** Detach Listeners */
    public void detachListeners() {
        super.detachListeners();
        // The lookup is repeated and checked for null before each removal, so detaching is skipped
        // rather than failing when the table is gone.
        if ((FormDocument) findField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) findField("WM0_TblVeraenderungen")).removeColumnListener(this, "WM0_NArt");
        }
        if ((FormDocument) findField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) findField("WM0_TblVeraenderungen")).removeRowListener(this);
        }
        if ((FormDocument) findField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) findField("WM0_TblVeraenderungen")).removeColumnListener(this, "WM0_NBundOhneVst");
        }
    }
}
