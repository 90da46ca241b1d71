/*
 * Classifies income as with withholding tax only (2), without only (1), or mixed or none (0) from
 * five income amounts. It does so only when the WV0_BAusDialog flag is set, and reports 0
 * otherwise. It listens to the flag and to all five amounts, so a change to any of them reaches
 * the field. detachListeners removes each registration whose field still exists.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.fields.FieldAlgorithm;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.InputControl;

/** Algorithmen für Ertragsart */
public class IncomeTypeField extends NumberField implements FieldAlgorithm {
    /** Constructor */
    public IncomeTypeField() {
        super();

        setFieldName("WV0_NErtragTyp");
        setAlgorithmId("abxValor_Bq");
        setFieldMode(5);
    }

    public double calculate() {
        /*
         * Ertragstyp: 2 = nur Erträge mit Verrechnungssteuer,
         * 1 = nur Erträge ohne Verrechnungssteuer, 0 = gemischt oder keine
         */
         if (getDouble("WV0_BAusDialog") == 0.0) {
             // currentValue is set as well as returned, so the stored value also drops to 0 while
             // the flag is off.
             currentValue = 0.0;
             return 0.0;
         }

         int iRetVal;
         // The with-tax side is the plain plus the federal with-tax amount, so amounts can offset:
         // 100 and -100 sum to 0 and count as no with-tax income.
         if (getDouble("WV0_NErtragMitVst") + getDouble("WV0_NStErtragTeilLiqMitVstBund") != 0.0) {
             iRetVal = 2;
             // For example, 500 with tax and 0 without gives 2, while 500 with tax and 40 cantonal
             // without tax gives 0 for mixed.
             if (getDouble("WV0_NErtragOhneVst") + getDouble("WV0_NStErtragTeilLiqOhneVstBund") + getDouble("WV0_NStErtragTeilLiqOhneVstKt") != 0.0) {
                 iRetVal = 0;
             }
         } else {
             // Without with-tax income, the plain, federal and cantonal without-tax amounts are
             // checked. For example, 300 and 0 give 1, and all at 0 give 0.
             iRetVal = 1;
             if (getDouble("WV0_NErtragOhneVst") + getDouble("WV0_NStErtragTeilLiqOhneVstBund") + getDouble("WV0_NStErtragTeilLiqOhneVstKt") == 0.0) {
                 iRetVal = 0;
             }
         }

         return iRetVal;
    }

    public boolean validate(InputControl mCtrl) {
        return super.validate(mCtrl);
    }

    /** Attach Listeners */
    public void attachListeners() {
        super.attachListeners();
        findField("WV0_BAusDialog").addListener(this);
        findField("WV0_NErtragMitVst").addListener(this);
        findField("WV0_NStErtragTeilLiqMitVstBund").addListener(this);
        findField("WV0_NErtragOhneVst").addListener(this);
        findField("WV0_NStErtragTeilLiqOhneVstBund").addListener(this);
        findField("WV0_NStErtragTeilLiqOhneVstKt").addListener(this);
    }

    /** Detach Listeners */
    public void detachListeners() {
        super.detachListeners();
        // Each removal is guarded by a lookup, so a field that is already gone is skipped.
        if (findField("WV0_BAusDialog") != null) {
             findField("WV0_BAusDialog").removeListener(this);
        }
        if (findField("WV0_NErtragMitVst") != null) {
             findField("WV0_NErtragMitVst").removeListener(this);
        }
        if (findField("WV0_NStErtragTeilLiqMitVstBund") != null) {
             findField("WV0_NStErtragTeilLiqMitVstBund").removeListener(this);
        }
        if (findField("WV0_NErtragOhneVst") != null) {
             findField("WV0_NErtragOhneVst").removeListener(this);
        }
        if (findField("WV0_NStErtragTeilLiqOhneVstBund") != null) {
            findField("WV0_NStErtragTeilLiqOhneVstBund").removeListener(this);
        }
        if (findField("WV0_NStErtragTeilLiqOhneVstKt") != null) {
            findField("WV0_NStErtragTeilLiqOhneVstKt").removeListener(this);
        }
    }
}
