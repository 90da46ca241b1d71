/*
 * Builds a small entry form by hand and checks that editing grid cells pushes sums through
 * listeners into the entry's fields. The form holds a change grid with type and federal-amount
 * columns, an income grid, some number fields, a FederalIncomeField and an ErtragSummenPanel. The
 * grid's matchesRow decides which rows check 2048 counts, so the federal sum depends on each row's
 * WM0_NArt. The Entry is initialized before its grid or fields are looked up.
 */
package ch.talterio.securities.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import ch.talterio.jastine.controls.FormDocument;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.form.TableRow;

/** The engine's rules on fields of the entry form: the federal income summed from the change rows, and the gross income. */
public class EntryFormEngineTest {

    /**
     * Creates a number field under the given name in form, which may be an entry or a grid row,
     * and initializes it once name and form are set.
     */
    static NumberField number(String name, ch.talterio.jastine.form.FieldContainer form) {
        NumberField f = new NumberField();
        f.setName(name);
        f.setForm(form);
        f.initialize();
        return f;
    }

    /** The change grid: its rows hold type and amount; check 2048 accepts types 20 and 21. */
    static class ChangeGrid extends ch.talterio.jastine.form.FormDocument {
        ChangeGrid() {
            setFieldName("WM0_TblVeraenderungen");
        }

        public Table createRow(String caption) {
            TableRow row = new TableRow();
            row.setFieldName(caption);
            row.setTable(this);
            number("WM0_NArt", row);
            number("WM0_NBundOhneVst", row);
            row.initialize();
            return row;
        }

        /**
         * A row counts for check 2048 only when its type is 20 or 21; any other check id matches
         * no row, whatever the type.
         */
        public boolean matchesRow(Table row, int checkId) {
            double art = row.getCell("WM0_NArt").getValue();
            return checkId == 2048 && (art == 20.0 || art == 21.0);
        }
    }

    static class Entry extends FormDocument {
        public void initComponents() {
            ChangeGrid grid = new ChangeGrid();
            grid.setForm(this);
            grid.initComponents();
            ch.talterio.jastine.form.FormDocument income = new ch.talterio.jastine.form.FormDocument();
            income.setName("WE0_TblErtraege");
            income.setForm(this);
            income.initComponents();
            for (String n : new String[] { "WV0_BAusDialog", "WV0_NErtragTotal", "WV0_NStErtragTeilLiqMitVstBund",
                    "WV0_NStErtragTeilLiqOhneVstKt", "WV0_NWertschriftArt" }) {
                number(n, this);
            }
            // Neither WV0_NStErtragTeilLiqOhneVstBund nor WV0_NErtragBrutto is made in the loop
            // above; the test reads them only after these two fields are added.
            FederalIncomeField federal = new FederalIncomeField();
            federal.setForm(this);
            federal.initialize();
            ErtragSummenPanel gross = new ErtragSummenPanel();
            gross.setForm(this);
            gross.initialize();
            super.initComponents();
        }
    }

    @Test
    public void filteredColumnSumFlowsOnThroughTheListeners() {
        Entry entry = new Entry();
        entry.initialize();

        // The grid is found under the field name its constructor sets.
        ChangeGrid grid = (ChangeGrid) entry.getField("WM0_TblVeraenderungen");
        Table r0 = grid.getRow(0, true);
        Table r1 = grid.getRow(1, true);
        // Row 0 has type 20 and counts; row 1 has type 4 and does not, so the sum starts at 100.
        r0.getField("WM0_NArt").setValue(20);
        r0.getField("WM0_NBundOhneVst").setValue(100.0);
        r1.getField("WM0_NArt").setValue(4.0);
        r1.getField("WM0_NBundOhneVst").setValue(50.0);

        // Only the type-20 row counts; the federal amount feeds the gross income.
        assertEquals(100.0, entry.getDouble("WV0_NStErtragTeilLiqOhneVstBund"), 0.0);
        // Gross is the total plus the federal amount: 1000 + 100 = 1100.
        entry.getField("WV0_NErtragTotal").setValue(1000.0);
        assertEquals(1100.0, entry.getDouble("WV0_NErtragBrutto"), 0.0);

        // Retyping the second row brings it into the sum, and the gross income follows.
        r1.getField("WM0_NArt").setValue(21.0);
        // Now both rows match: 100 + 50 = 150, and gross becomes 1000 + 150 = 1150.
        assertEquals(150.0, entry.getDouble("WV0_NStErtragTeilLiqOhneVstBund"), 0.0);
        assertEquals(1150.0, entry.getDouble("WV0_NErtragBrutto"), 0.0);

        // A row field reaches the entry's fields through row → grid → form.
        Field cell = r0.getField("WM0_NArt");
        // Two steps up from a cell reach the grid, whose lookup returns the entry's own field
        // instance; an unknown name gives null instead of a field.
        assertSame(entry.getField("WV0_NErtragTotal"), cell.getParent().getParent().getField("WV0_NErtragTotal"));
        // A cell's form is its row, and the row's parent form is the entry, so this reads the 1000
        // set above.
        assertEquals(1000.0, cell.getForm().getParentForm().getDouble("WV0_NErtragTotal"), 0.0);
        assertNull(cell.getParent().getParent().getField("WV0_Unknown"));
    }
}
