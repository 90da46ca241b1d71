package ch.talterio.securities2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jastine.gui.MainFrame;
import ch.talterio.jfw.Texts;
import ch.talterio.kursliste.CurrencyNoteImpl;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tax-value section of a new bond entry (category 3): the presenter seeds the currency and
 * switches the value kind, the per-unit field's binding and the captions by security type.
 */
public class WertschriftPresenterTest {

    /** The position button's action, loaded by name (named here so that it is compiled). */
    static final Class LOADED_BY_NAME = ch.talterio.I.E.B.class;

    private static final WertschriftenController controller = WertschriftenController.getInstance();

    @BeforeClass
    public static void load() throws Exception {
        controller.startProgress(2);
        for (int i = 0; i < 300 && !controller.isReady(); i++) {
            Thread.sleep(100);
        }
    }

    /** A new entry of the category and security type as the entry dialog's data tree. */
    static RowRecord newEntry(int category, int securityType) throws Exception {
        String key = controller.getContext().getExistingKey();
        FormDocument grid = new MainFrame.EntryGrid();
        Application.getInstance().getData().put(key, grid);
        Table row = grid.getRow(0, true);
        row.getField("WV0_NKategorie").setValue((double) category);
        row.getField("WV0_NWertschriftArt").setValue((double) securityType);
        java.lang.reflect.Field current = WertschriftenController.class.getDeclaredField("currentKey");
        current.setAccessible(true);
        current.set(controller, key);
        controller.selectRow(0);
        controller.getDataTree();
        controller.discardDataTree();
        return controller.getDataTree();
    }

    private static String text(String key) {
        return Texts.getInstance().getText(key);
    }

    @Test
    public void securityTypeSwitchesBetweenPercentAndPieceValue() throws Exception {
        RowRecord tree = newEntry(3, 7);
        SecurityValuePanel panel = new SecurityValuePanel();
        new WertschriftPresenter(panel);

        // type 7 is valued in percent of the nominal value, in the default currency
        assertEquals((double) CurrencyNoteImpl.DEFAULT_CURRENCY, tree.getValue("child(WV0_NWaehrung)"));
        assertEquals(1.0, tree.getValue("child(WV0_NWertart)"));
        assertEquals(100.0, tree.getValue("child(WV0_NSteuerwertProzent)"));
        assertEquals("child(WV0_NSteuerwertProzent)", panel.getCountryField().getDataReference());
        assertEquals(text("_Wertschrift.SteuerwertProzent") + " %", panel.getStatusCombo().getText());
        String currency = panel.getCurrencyCombo().getText();
        assertEquals(text("_Wertschrift.Nennwert") + " " + currency, panel.getNominalCombo().getText());

        // type 12 is valued per piece
        tree.setValue("child(WV0_NWertschriftArt)", new Double(12), true);
        assertEquals(2.0, tree.getValue("child(WV0_NWertart)"));
        assertNull(tree.getValue("child(WV0_NSteuerwertProzent)"));
        assertEquals("child(WV0_NSteuerwertStueck)", panel.getCountryField().getDataReference());
        assertEquals(text("_Wertschrift.Stueckzahl"), panel.getNominalCombo().getText());
        assertEquals(text("_Wertschrift.SteuerwertStueck") + " " + currency, panel.getStatusCombo().getText());
    }
}
