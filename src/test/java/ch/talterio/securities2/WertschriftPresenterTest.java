/*
 * Tests the tax-value panel of the securities entry dialog and the grid layout of two section
 * panels. The layout test checks that each expenses field shares its grid cell with no other
 * component. The dialog test starts the main frame and polls every window with a Swing Timer every
 * 100 ms. When the category dialog shows, the poll picks category 3. When the securities dialog
 * shows, it runs check once, records any failure and closes the dialog. The timer must already run
 * before openEntry is called, since only its polls answer the dialogs.
 */
package ch.talterio.securities2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.talterio.TestSupport;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jastine.gui.MainFrame;
import ch.talterio.jfw.Texts;
import ch.talterio.kursliste.CurrencyNoteImpl;
import ch.talterio.securities.CategoryDialog;
import ch.talterio.securities.SecuritiesDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

/**
 * The tax-value section of a new bond entry (category 3) in the entry dialog the main window opens:
 * the presenter seeds the currency and switches the value kind, the per-unit field's binding and the
 * captions by security type.
 */
public class WertschriftPresenterTest {

    private static String text(String key) {
        return Texts.getInstance().getText(key);
    }

    /**
     * Searches depth first and returns the first SecurityValuePanel found, or null if the tree
     * holds none.
     */
    static SecurityValuePanel panel(Container c) {
        for (Component child : c.getComponents()) {
            SecurityValuePanel p = child instanceof SecurityValuePanel ? (SecurityValuePanel) child
                    : child instanceof Container ? panel((Container) child) : null;
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /** Checked while the dialog is open; then the dialog is closed. */
    static void check(SecurityValuePanel panel) {
        // The panel and this check share the controller's data tree, so values set here drive the
        // panel's captions and bindings.
        RowRecord tree = WertschriftenController.getInstance().getDataTree();
        // type 7 is valued in percent of the nominal value, in the default currency
        tree.setValue("child(WV0_NWertschriftArt)", new Double(7), true);
        // The cast makes the expected value box as a Double, so it equals the stored currency.
        assertEquals((double) CurrencyNoteImpl.DEFAULT_CURRENCY, tree.getValue("child(WV0_NWaehrung)"));
        assertEquals(1.0, tree.getValue("child(WV0_NWertart)"));
        assertEquals(100.0, tree.getValue("child(WV0_NSteuerwertProzent)"));
        assertEquals("child(WV0_NSteuerwertProzent)", panel.getCountryField().getDataReference());
        assertEquals(text("_Wertschrift.SteuerwertProzent") + " %", panel.getStatusCombo().getText());
        // The currency caption is read once and reused for both captions that include it.
        String currency = panel.getCurrencyCombo().getText();
        assertEquals(text("_Wertschrift.Nennwert") + " " + currency, panel.getNominalCombo().getText());

        // type 12 is valued per piece
        tree.setValue("child(WV0_NWertschriftArt)", new Double(12), true);
        assertEquals(2.0, tree.getValue("child(WV0_NWertart)"));
        // Switching to the per-piece type clears the percent value set for type 7.
        assertNull(tree.getValue("child(WV0_NSteuerwertProzent)"));
        assertEquals("child(WV0_NSteuerwertStueck)", panel.getCountryField().getDataReference());
        assertEquals(text("_Wertschrift.Stueckzahl"), panel.getNominalCombo().getText());
        assertEquals(text("_Wertschrift.SteuerwertStueck") + " " + currency, panel.getStatusCombo().getText());
    }

    /** The expenses field of the account (4) and bond (6) sections lies in a cell no other component takes. */
    @Test
    public void expensesFieldHasACellOfItsOwn() {
        for (Component field : new Component[] { new SteuerwertAndereTitledPanel().getNoteField(),
                new SecuritiesTaxPanel().getNoteField() }) {
            GridBagLayout layout = (GridBagLayout) field.getParent().getLayout();
            GridBagConstraints own = layout.getConstraints(field);
            for (Component other : field.getParent().getComponents()) {
                GridBagConstraints c = layout.getConstraints(other);
                // Passes when the component is the field itself, lies in another row, or its
                // column span from gridx up to but not including gridx + gridwidth leaves out the
                // field's gridx. For example, a component at gridx 1 with width 2 covers columns 1
                // and 2, so a field at gridx 3 passes.
                assertTrue(other.toString(), other == field || c.gridy != own.gridy
                        || own.gridx < c.gridx || own.gridx >= c.gridx + c.gridwidth);
            }
        }
    }

    /**
     * The timeout ends the test if the dialogs never appear or never close.
     */
    @Test(timeout = 60000)
    public void securityTypeSwitchesBetweenPercentAndPieceValue() throws Throwable {
        final MainFrame frame = TestSupport.start();
        // Starts as a failure, so the test fails if the securities dialog never showed; it is
        // cleared only when the check runs.
        final Throwable[] failure = { new AssertionError("no entry dialog") };
        // Keeps later timer ticks from checking the same dialog again.
        final boolean[] checked = { false };
        Timer user = new Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (final Window w : Window.getWindows()) {
                    if (w instanceof CategoryDialog && w.isShowing()) {
                        // The selection is posted to run after the current timer callback
                        // finishes.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                ((CategoryDialog) w).selectCategory("3;-1;-1");
                            }
                        });
                    } else if (w instanceof SecuritiesDialog && w.isShowing() && !checked[0]) {
                        checked[0] = true;
                        try {
                            failure[0] = null;
                            check(panel(w));
                        } catch (Throwable t) {
                            failure[0] = t;
                        }
                        // Closes the dialog whether or not the check passed.
                        w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                    }
                }
            }
        });
        user.start();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.openEntry(frame.getKey(), 0);
            }
        });
        // The timer is stopped and the frame disposed before any recorded failure is rethrown, so
        // a failing check still cleans up.
        user.stop();
        frame.dispose();
        if (failure[0] != null) {
            throw failure[0];
        }
    }
}
