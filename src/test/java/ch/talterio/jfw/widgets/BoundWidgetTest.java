package ch.talterio.jfw.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.form.TableRow;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jfw.components.InputField;
import ch.talterio.jfw.model.ComboModel;
import ch.talterio.securities.controls.ChoiceBox;
import ch.talterio.securities.income.BalanceShareField;

public class BoundWidgetTest {

    private static RowRecord tree(ch.talterio.jastine.form.Field... fields) {
        Table row = new TableRow();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setForm(row);
            fields[i].initialize();
        }
        row.initialize();
        RowRecord tree = new RowRecord();
        tree.setSource(row);
        return tree;
    }

    private static void type(FormTextField field, String text) {
        field.setText(text);
        field.postActionEvent();
    }

    /** The balance share rejects a share over 100 and keeps the entry as it was. */
    @Test
    public void typedValueIsStoredThroughTheFieldsValidation() {
        BalanceShareField share = new BalanceShareField();
        RowRecord tree = tree(share);
        InputField field = new InputField();
        field.bind(tree, "child(WV0_NAnteilGuthaben)");

        type(field, "12,5");
        assertEquals(Double.valueOf(12.5), tree.getValue("child(WV0_NAnteilGuthaben)"));
        assertEquals(share.getDisplayText(), field.getText());

        type(field, "150");
        assertEquals(Double.valueOf(12.5), tree.getValue("child(WV0_NAnteilGuthaben)"));
        assertEquals("_NumberMethoden_MinMaxValue", share.getValidationError().getKey());
        assertEquals("150", field.getText());

        type(field, "abc");
        assertEquals(Double.valueOf(12.5), tree.getValue("child(WV0_NAnteilGuthaben)"));

        tree.setValue("child(WV0_NAnteilGuthaben)", Integer.valueOf(7), true);
        assertEquals(share.getDisplayText(), field.getText());
        type(field, "");
        assertNull(tree.getValue("child(WV0_NAnteilGuthaben)"));
    }

    @Test
    public void codeComboShowsAndStoresTheEntrysNumber() {
        NumberField kind = new NumberField();
        kind.setName("WV0_NWertart");
        RowRecord tree = tree(kind);
        tree.setValue("child(WV0_NWertart)", Double.valueOf(2), true);
        ChoiceBox combo = new ChoiceBox();
        combo.setEntries(new ComboModel("1=Prozent;2=Stück"));
        combo.bind(tree, "child(WV0_NWertart)");
        assertEquals(1, combo.getSelectedIndex());

        combo.setSelectedIndex(0);
        assertEquals(Double.valueOf(1), tree.getValue("child(WV0_NWertart)"));

        combo.setBehavior(WidgetSupport.READ_ONLY);
        combo.setSelectedIndex(1);
        assertEquals(Double.valueOf(1), tree.getValue("child(WV0_NWertart)"));
    }

    @Test
    public void behaviourAndFieldLockDecideWhatTheUserMayDo() {
        NumberField amount = new NumberField();
        amount.setName("WV0_NMenge");
        RowRecord tree = tree(amount);
        FormTextField field = new FormTextField();
        field.bind(tree, "child(WV0_NMenge)");

        field.setDefaultBehavior(WidgetSupport.LOCKED);
        assertFalse(field.isEditable());
        field.setBehavior(WidgetSupport.HIDDEN);
        assertFalse(field.isVisible());
        field.resetBehavior();
        assertTrue(field.isVisible());
        assertEquals(WidgetSupport.LOCKED, field.getBehavior());
        field.setBehavior(WidgetSupport.EDITABLE);
        assertTrue(field.isEditable());

        amount.setReadOnly(true);
        field.refresh();
        assertFalse(field.isEditable());
        type(field, "3");
        assertNull(tree.getValue("child(WV0_NMenge)"));
    }
}
