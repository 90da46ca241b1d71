/*
 * Tests that a table model over a share entry's income rows computes the income and reports an
 * incomplete row by the key of its empty column. The setup fills one entry on a fresh grid,
 * commits its category, value kind, currency, factor and a quantity of 100, and adds one income
 * row. It then wraps the entry in a RowRecord and binds the model to it with nine column keys.
 * Column indices in the tests follow the order of that key array.
 */
package ch.talterio.securities.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import ch.talterio.I.D.TableLayout;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.gui.MainFrame;
import ch.talterio.jastine.form.TableField;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.securities.income.SecuritiesReportForm;

/** The income table of a CHF share: the income type shows its text; a row is complete when its income is computed. */
public class SecuritiesRowTest {

    private SecuritiesReportForm entry;
    private SecuritiesTableModel model;

    @Before
    public void setUp() {
        FormDocument grid = new MainFrame.EntryGrid();
        grid.setName("WV0_TblWertschriften");
        entry = (SecuritiesReportForm) grid.getRow(0, true);
        entry.getField("WV0_NKategorie").commit(2.0);
        entry.getField("WV0_NWertart").commit(2.0);
        entry.getField("WV0_NWaehrung").commit(756.0);
        entry.getField("WV0_NWaehrungFaktor").commit(1.0);
        // The quantity of 100 is the multiplier behind the expected income: 2 per piece times 100
        // gives "200".
        entry.getField("WV0_NMenge").commit(100.0);
        ((TableField) entry.getField("WE0_TblErtraege")).addRow();
        RowRecord tree = new RowRecord();
        tree.setSource(entry);
        String[] keys = { "_Ertraege.Ex", "_Ertraege.Zahlbar", "_Ertraege.Stueckzahl", "_Ertraege.GA",
                "_Ertraege.ErtragProStkX", "_Ertraege.Kurs", "_Ertraege.VstMitOhne", "_Ertraege.ErtragMitVst",
                "_Ertraege.ErtragOhneVst" };
        // The nine-element width array matches the nine keys.
        model = new SecuritiesTableModel(new TableLayout("Aktie", ch.talterio.I.D.A.A.class, keys, new int[9], null), tree);
    }

    @Test
    public void rowWithItsIncomeComputedIsComplete() {
        // Column 1 is the payable date and column 4 the per-piece income.
        model.setValueAt("15.05.2025", 0, 1);
        model.setValueAt("2", 0, 4);
        // Column 6 is the income type; column 7 then holds the computed income.
        model.setValueAt("mit", 0, 6);

        assertEquals("mit", model.getValueAt(0, 6));
        assertEquals("200", model.getValueAt(0, 7));
        // the income without withholding tax is left empty by its computation
        assertNull(model.getRowAt(0).getError(0));
    }

    @Test
    public void rowWithoutIncomeTypeNamesItsColumn() {
        model.setValueAt("15.05.2025", 0, 1);
        model.setValueAt("2", 0, 4);

        // With column 6 left empty, the row's first error carries that column's key as its code.
        assertEquals("_Ertraege.VstMitOhne", model.getRowAt(0).getError(0).getCode());
    }
}
