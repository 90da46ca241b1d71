/*
 * Computes the net change in quantity from the WM0_TblVeraenderungen table. Quantities summed by
 * type 4 are added and those summed by type 8 are subtracted, and the result is kept to four
 * decimals. The field registers for row changes and for the type and quantity columns, so any edit
 * that can change either sum reaches it. detachListeners removes the same three registrations,
 * each behind a null check.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.fields.FieldAlgorithm;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.InputControl;

/** Algorithmen für die Guthabenveränderung */
public class ChangeBalanceField extends NumberField implements FieldAlgorithm {
    /** Constructor */
    public ChangeBalanceField() {
        super();

        setFormatPattern("#,##0.####");
        setDecimalPlaces(4);
        setFieldName("WV0_NZuAbgaenge");
        setAlgorithmId("abxValor_Ce");
        setFieldMode(5);
        // Negative results must be allowed because the type-8 quantities are subtracted and can
        // exceed the type-4 ones.
        setAllowNegative(true);
    }

    /**
      * Summe der Mengen aus 'WM0_TblVeraenderungen' mit Typ 4 abzüglich der Mengen mit Typ 8.
      * @return double - Wert
      */
    public double calculate() {
        double dValue = 0.0;

        ((FormDocument) getRecord().getField("WM0_TblVeraenderungen")).getColumnValue("WM0_NArt");
        // For example, type-4 quantities of 100 and 50 with one type-8 quantity of 30 give 150 -
        // 30 = 120; with no type-8 rows the result is just the type-4 sum.
        dValue += ((FormDocument) getRecord().getField("WM0_TblVeraenderungen")).sumByType("WM0_NMenge", 4);
        dValue -= ((FormDocument) getRecord().getField("WM0_TblVeraenderungen")).sumByType("WM0_NMenge", 8);

        return dValue;
    }

    public boolean validate(InputControl mCtrl) {
        return super.validate(mCtrl);
    }

    /** Attach Listeners */
    public void attachListeners() {
        super.attachListeners();
        ((FormDocument) findField("WM0_TblVeraenderungen")).addRowListener(this);
        ((FormDocument) findField("WM0_TblVeraenderungen")).addColumnListener(this, "WM0_NArt");
        ((FormDocument) findField("WM0_TblVeraenderungen")).addColumnListener(this, "WM0_NMenge");
    }

    /** Detach Listeners */
    public void detachListeners() {
        super.detachListeners();
        // Each removal first checks the table lookup, so detaching still works when the table
        // cannot be found.
        if ((FormDocument) findField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) findField("WM0_TblVeraenderungen")).removeRowListener(this);
        }
        if ((FormDocument) findField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) findField("WM0_TblVeraenderungen")).removeColumnListener(this, "WM0_NArt");
        }
        if ((FormDocument) findField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) findField("WM0_TblVeraenderungen")).removeColumnListener(this, "WM0_NMenge");
        }
    }
}
