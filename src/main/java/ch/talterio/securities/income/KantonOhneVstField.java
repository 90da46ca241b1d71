/*
 * Shows the total of column WM0_NKantonOhneVst in the grid WM0_TblVeraenderungen as a two-decimal
 * number field. addListeners registers the field with that grid twice: as a dependent of the grid
 * and as a dependent of that one column. removeListeners undoes both registrations and skips each
 * one when the lookup finds no grid.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.controls.FieldComponent;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.TableField;
import ch.talterio.jfw.tools.EditValue;

/**
 * getValue ignores anything stored in the field and always returns the total of column
 * WM0_NKantonOhneVst in table WM0_TblVeraenderungen, with two decimals and at most nine characters.
 */
public class KantonOhneVstField extends NumberField implements FieldComponent {

    public KantonOhneVstField() {
        setPattern("#,##0.##");
        setDecimals(2);

        setFieldName("WV0_NKantonOhneVst");

        setValueSource(5);
    }

    public double getValue() {
        // The form must hold a component named WM0_TblVeraenderungen that is a TableField, because
        // it is looked up and cast again on every call.
        return ((TableField)getForm().getComponent("WM0_TblVeraenderungen")).getColumnTotal("WM0_NKantonOhneVst");
    }

    public boolean validate(EditValue iValue) {
        return super.validate(iValue);
    }

    public void addListeners() {
        // The superclass listeners come first here, and removeListeners also removes them before
        // the grid registrations.
        super.addListeners();

        ((TableField)getField("WM0_TblVeraenderungen")).addDependent(this);
        ((TableField)getField("WM0_TblVeraenderungen")).addColumnDependent(this, "WM0_NKantonOhneVst");
    }

    public void removeListeners() {
        super.removeListeners();

        if (((TableField)getField("WM0_TblVeraenderungen")) != null) {
            ((TableField)getField("WM0_TblVeraenderungen")).removeDependent(this);
        }

        if (((TableField)getField("WM0_TblVeraenderungen")) != null) {
            ((TableField)getField("WM0_TblVeraenderungen")).removeColumnDependent(this, "WM0_NKantonOhneVst");
        }
    }
}
