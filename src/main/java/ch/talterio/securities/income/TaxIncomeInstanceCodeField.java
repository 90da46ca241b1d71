/*
 * Text field for the tax income instance code, set to value type 2. Tooltip, validation and
 * listener handling all pass straight through to TextField, so the class adds only its field name,
 * value type and algorithm ID.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.fields.FieldAlgorithm;
import ch.talterio.jastine.fields.TextField;
import ch.talterio.jfw.tools.InputControl;

/** Algorithmen für Steuerertrags-Key */
public class TaxIncomeInstanceCodeField extends TextField implements FieldAlgorithm {
    /** Constructor */
    public TaxIncomeInstanceCodeField() {
        super();

        setFieldName("WV0_CSteuerertragInstanzCode");
        setValueType(2);
        setAlgorithmId("abxValor_BL");
    }

    /** Returns ToolTip -> does nothing at this time */
    public String getToolTip() {
        return super.getToolTip();
    }

    public boolean validate(InputControl mCtrl) {
        return super.validate(mCtrl);
     }

     /** Attach Listeners */
     public void attachListeners() {
        super.attachListeners();
     };

     /** Detach Listeners */
     public void detachListeners() {
        super.detachListeners();
     }
}
