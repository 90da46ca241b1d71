/*
 * Checks the computed fields of one securities entry: totals by category, income-row and tax-value
 * products with the currency factor, rates kept on recalculation, and validation of dates and
 * negative amounts. Each test starts from a fresh row 0 of a MainFrame.EntryGrid named
 * WV0_TblWertschriften. It commits inputs through enter or through fields of rows in the entry's
 * nested tables, then reads the derived values. A commit returns false when the field refuses the
 * value, and the validation error can then be read from the field.
 */
package ch.talterio.securities.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.form.TableField;
import ch.talterio.jastine.gui.MainFrame;

/** The entry form, its income rows and its change rows compute through their own field classes. */
public class SecuritiesReportFormTest {

    /**
     * Row 0 of a new grid, rebuilt before every test so that no input carries over.
     */
    private SecuritiesReportForm entry;

    @Before
    public void setUp() {
        FormDocument grid = new MainFrame.EntryGrid();
        grid.setName("WV0_TblWertschriften");
        // getRow with true makes the row on the empty grid; the cast needs that row to be a
        // SecuritiesReportForm.
        entry = (SecuritiesReportForm) grid.getRow(0, true);
    }

    /**
     * Commits through the field as typed input would, failing the test with the field's name when
     * the value is refused.
     */
    private void enter(String name, Object value) {
        assertTrue(name, entry.getField(name).commit(value));
    }

    /**
     * Same on-demand row creation for a nested table field such as WE0_TblErtraege or
     * WM0_TblVeraenderungen.
     */
    private Table row(String table, int index) {
        return ((TableField) entry.getField(table)).getRow(index, true);
    }

    @Test
    public void categoryFourTotalIsIncomeWithoutPlusWithWithholdingTax() {
        enter("WV0_NKategorie", 4.0);
        enter("WV0_NErtragOhneVst", 300.0);
        enter("WV0_NErtragMitVst", 700.0);

        // Category 4 adds the two entry fields directly: 300 + 700 = 1000.
        assertEquals(1000.0, entry.getDouble("WV0_NErtragTotal"), 1e-9);
    }

    @Test
    public void categorySixTotalIsForeignTotalTimesRateByFactor() {
        enter("WV0_NKategorie", 6.0);
        enter("WV0_NWaehrungFaktor", 100.0);
        enter("WV0_NErtragTotalFremd", 5000.0);
        enter("WV0_NWaehrungKursErtrag", 0.9);

        // Category 6 takes the foreign total: 5000 × 0.9 / 100 = 45.
        assertEquals(45.0, entry.getDouble("WV0_NErtragTotal"), 1e-9);
    }

    @Test
    public void otherCategoriesTotalTheIncomeRows() {
        enter("WV0_NKategorie", 2.0);
        Table first = row("WE0_TblErtraege", 0);
        Table second = row("WE0_TblErtraege", 1);
        assertTrue(first.getField("WE0_NErtragMitVst").commit(100.0));
        assertTrue(second.getField("WE0_NErtragOhneVst").commit(250.5));

        // For category 2 each row totals its own amounts (100 for the first), and the entry sums
        // the rows: 100 + 250.5 = 350.5.
        assertEquals(100.0, first.getDouble("WE0_NErtragTotal"), 1e-9);
        assertEquals(350.5, entry.getDouble("WV0_NErtragTotal"), 1e-9);
    }

    @Test
    public void incomeRowTotalIsYieldPerUnitTimesQuantityTimesRateByFactor() {
        enter("WV0_NKategorie", 5.0);
        enter("WV0_NWaehrungFaktor", 100.0);
        Table income = row("WE0_TblErtraege", 0);
        assertTrue(income.getField("WE0_NMenge").commit(200.0));
        assertTrue(income.getField("WE0_NWaehrungKurs").commit(75.0));
        assertTrue(income.getField("WE0_NErtragStueck").commit(2.5));

        // 2.5 × 200 × 75 / 100
        assertEquals(375.0, income.getDouble("WE0_NErtragTotal"), 1e-9);
        // With a single row, the entry total equals that row's total.
        assertEquals(375.0, entry.getDouble("WV0_NErtragTotal"), 1e-9);
    }

    @Test
    public void newIncomeRowOfAChfEntryComputesWithRateOne() {
        enter("WV0_NKategorie", 2.0);
        enter("WV0_NWertart", 2.0);
        enter("WV0_NWaehrung", 756.0);
        enter("WV0_NWaehrungFaktor", 1.0);
        Table income = row("WE0_TblErtraege", 0);
        assertTrue(income.getField("WE0_NErtragTypAuswahl").commit(2.0));
        assertTrue(income.getField("WE0_NMenge").commit(100.0));
        assertTrue(income.getField("WE0_NErtragStueck").commit(2.0));

        // The row's rate becomes 1 without being typed, so 100 × 2 = 200 reaches WV0_NErtragMitVst
        // for income type choice 2.
        assertEquals(1.0, income.getDouble("WE0_NWaehrungKurs"), 0.0);
        assertEquals(200.0, entry.getDouble("WV0_NErtragMitVst"), 1e-9);
    }

    /** Rates typed into computed fields stay when OK recomputes the entry. */
    @Test
    public void typedRatesAreKeptWhenTheEntryIsRecomputed() {
        enter("WV0_NKategorie", 2.0);
        enter("WV0_NWaehrungKursErtrag", 0.8);
        Table income = row("WE0_TblErtraege", 0);
        assertTrue(income.getField("WE0_NWaehrungKurs").commit(0.85));

        // Recalculation must keep typed values in fields it otherwise computes, both on the entry
        // and in the income row.
        entry.recalculate();
        assertEquals(0.8, entry.getDouble("WV0_NWaehrungKursErtrag"), 0.0);
        assertEquals(0.85, income.getDouble("WE0_NWaehrungKurs"), 0.0);
    }

    @Test
    public void typedPaymentDateIsCheckedAsADate() {
        Field payable = row("WE0_TblErtraege", 0).getField("WE0_DtZahlbar");

        // Both strings are well-formed dates, yet the first is refused, so the check goes beyond
        // parsing.
        assertFalse(payable.commit("15.05.2019"));
        assertEquals("_Datum.AusserhalbX", payable.getValidationError().getKey());
        assertTrue(payable.commit("15.05.2025"));
    }

    @Test
    public void taxValueTotalIsForeignTaxValueTimesRateByFactor() {
        enter("WV0_NKategorie", 2.0);
        enter("WV0_NWertart", 2.0);
        enter("WV0_NWaehrungFaktor", 100.0);
        enter("WV0_NWaehrungKurs", 80.0);
        enter("WV0_NMenge", 50.0);
        enter("WV0_NSteuerwertStueck", 120.0);

        // 50 × 120 = 6000 in the foreign currency, × 80 / 100
        assertEquals(4800.0, entry.getDouble("WV0_NSteuerwertTotal"), 1e-9);
    }

    /** The lump-sum credit percentage of a US share is the PaSta rules' one for the country and type. */
    @Test
    public void lumpSumCreditPercentComesFromThePaStaRules() {
        enter("WV0_NWertschriftArt", 1.0);
        enter("WV0_NStaat", 840.0);

        // Type 1 and state 840 are looked up in the PaSta rules, which give 15.
        assertEquals(15.0, entry.getDouble("WV0_NPauschSteueranrechnungProzentInDlg"), 0.0);
    }

    /** The CHF tax value of qualified participations is locked like its foreign value only while a rate is typed. */
    @Test
    public void qualifiedStakeInChfIsFreedWhenTheRateIsCleared() {
        enter("WV0_NQualBeteiligungenSt", 2000.0);
        // The foreign value is made read-only by hand; the CHF value follows as 2000 × 1.1 = 2200
        // and is locked with it while a rate is present.
        entry.getField("WV0_NQualBeteiligungenSt").setReadOnly(true);
        enter("WV0_NWaehrungKurs", 1.1);
        Field chf = entry.getField("WV0_NQualBeteiligungenStCHF");
        assertEquals(2200.0, chf.getDoubleValue(), 1e-9);
        assertTrue(chf.isReadOnly());

        // Committing null clears the rate, which must unlock the CHF field.
        enter("WV0_NWaehrungKurs", null);
        assertFalse(chf.isReadOnly());
    }

    @Test
    public void changeRowRejectsNegativeQuantity() {
        Field quantity = row("WM0_TblVeraenderungen", 0).getField("WM0_NMenge");
        assertTrue(quantity.commit(10.0));

        // A refused commit keeps the last accepted value of 10 and records the error key.
        assertFalse(quantity.commit(-5.0));
        assertEquals("_Validierung.WertNegativ", quantity.getValidationError().getKey());
        assertEquals(10.0, quantity.getDoubleValue(), 0.0);
    }

    @Test
    public void onlySecurityTypeSeventeenTakesANegativeForeignTaxValue() {
        // Type 17 accepts -1000; after the switch to type 1, -500 is refused with the
        // negative-value key.
        enter("WV0_NWertschriftArt", 17.0);
        enter("WV0_NSteuerwertFremdwaehrung", -1000.0);
        assertEquals(-1000.0, entry.getDouble("WV0_NSteuerwertFremdwaehrung"), 0.0);

        enter("WV0_NWertschriftArt", 1.0);
        assertFalse(entry.getField("WV0_NSteuerwertFremdwaehrung").commit(-500.0));
        assertEquals("_Validierung.WertNegativ",
                entry.getField("WV0_NSteuerwertFremdwaehrung").getValidationError().getKey());
    }
}
