package ch.talterio.securities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.talterio.TestSupport;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.gui.MainFrame;
import ch.talterio.jfw.types.date.DateValue;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * New entry of category 1, behind the licence check (the category dialog's search button stays
 * disabled while unlicensed): the search dialog (BondDialog) searches the sample Kursliste by valor
 * number; a single hit is taken over and the entry dialog opens.
 */
public class SearchDialogTest {

    private static final String[] TAKEN = { "WV0_NValorNr", "WV0_CName", "WV0_NKategorie",
            "WV0_NWertschriftArt", "WV0_NWaehrung", "WV0_NStaat", "WV0_NSteuerwertStueck", "WV0_NSteuerwertProzent",
            "WV0_BAusKursliste" };

    private static final WertschriftenController controller = WertschriftenController.getInstance();
    private String key;

    @BeforeClass
    public static void load() throws Exception {
        TestSupport.start();
    }

    @Before
    public void existingList() {
        key = controller.getContext().getExistingKey();
        newList();
    }

    private void newList() {
        // A test that failed midway leaves the controller on the previous list's entry.
        controller.getDataTree();
        controller.discardDataTree();
        Application.getInstance().getData().put(key, new MainFrame.EntryGrid());
        Application.getInstance().getData().get(key);
    }

    /**
     * Plays the user: types the valor number into the search dialog and searches, answers the
     * message boxes (the option boxes with the next of the answers, the others with OK), cancels
     * the search after a message or when several hits are listed (noting their number), and
     * notes the entry's data when the entry dialog opens, then cancels that too.
     */
    private class User implements java.awt.event.ActionListener {
        final String valor;
        final int[] answers;
        int answered = 0;
        boolean searched = false;
        final List<String> messages = new ArrayList<String>();
        Map<String, Object> entry = null;

        int hits = -1;
        /** The first row of the result table, as the dialog shows it. */
        List<Object> hit = null;
        SearchDialog search = null;

        User(String valor, int... answers) {
            this.valor = valor;
            this.answers = answers;
        }

        void enterCriteria(SearchDialog d) {
            d.getValorNrField().setText(valor);
        }

        public void actionPerformed(java.awt.event.ActionEvent e) {
            JTable t = search == null ? null : search.getResultTable();
            if (t != null && t.getRowCount() > 0) {
                hit = new ArrayList<Object>();
                for (int c = 0; c < t.getColumnCount(); c++) {
                    hit.add(t.getValueAt(0, c));
                }
            }
            for (Window w : Window.getWindows()) {
                JOptionPane box = TestSupport.box(w);
                if (box != null) {
                    messages.add(String.valueOf(box.getMessage()));
                    box.setValue(box.getOptions() != null ? box.getOptions()[answers[answered++]]
                            : Integer.valueOf(JOptionPane.OK_OPTION));
                    return;
                }
            }
            for (Window w : Window.getWindows()) {
                if (w instanceof SecuritiesDialog && w.isShowing() && entry == null) {
                    entry = new HashMap<String, Object>();
                    for (String name : TAKEN) {
                        entry.put(name, controller.getDataTree().getValue("child(" + name + ")"));
                    }
                    ((SecuritiesDialog) w).getCancelButton().doClick();
                } else if (w instanceof SearchDialog && w.isShowing()) {
                    SearchDialog d = (SearchDialog) w;
                    // The kinds are ticked once the dialog is shown (category 1: all four).
                    if (!searched && d.getShareCheck().isSelected()) {
                        searched = true;
                        search = d;
                        enterCriteria(d);
                        d.getOkButton().doClick();
                    } else if (searched && d.getCancelButton().isEnabled()
                            && (!messages.isEmpty() || d.getResultTable().getRowCount() > 1)) {
                        hits = d.getResultTable().getRowCount();
                        d.getCancelButton().doClick();
                    }
                }
            }
        }
    }

    /**
     * New entry as CategoryDialog.selectStandardMode opens it: category 1, then the next dialog.
     * Dialogs still open after a minute are closed and the test fails.
     */
    private User newEntry(User user) throws Exception {
        final Timer timer = new Timer(100, user);
        final CountDownLatch done = new CountDownLatch(1);
        timer.start();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    controller.openEntry(key, 0, 1);
                } finally {
                    done.countDown();
                }
            }
        });
        boolean closed = done.await(60, TimeUnit.SECONDS);
        timer.stop();
        if (!closed) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    for (Window w : Window.getWindows()) {
                        w.dispose();
                    }
                }
            });
            fail("The dialogs did not close: " + user.messages);
        }
        return user;
    }

    @Test
    public void searchByValorTakesTheHitOverIntoTheEntry() throws Exception {
        User user = newEntry(new User("3886335"));

        assertEquals("[]", user.messages.toString());
        assertTrue(user.entry != null);
        assertEquals(3886335.0, user.entry.get("WV0_NValorNr"));
        assertEquals("Nestlé SA Namenaktien", user.entry.get("WV0_CName"));
        assertEquals(2.0, user.entry.get("WV0_NKategorie"));
        assertEquals(1.0, user.entry.get("WV0_NWertschriftArt"));
        assertEquals(756.0, user.entry.get("WV0_NWaehrung"));
        assertEquals(756.0, user.entry.get("WV0_NStaat"));
        assertEquals(78.5, user.entry.get("WV0_NSteuerwertStueck"));
        assertEquals(1.0, user.entry.get("WV0_BAusKursliste"));
    }

    /**
     * Bonds whose issuer starts with "UBS", issued in 2020 (typed and left; the maturity typed as a
     * date is left out): one hit, listed with its kind, "VAR." for its variable rate and its
     * maturity, and taken over.
     */
    @Test
    public void nameSearchWithIssueYearFindsTheBond() throws Exception {
        User user = newEntry(new User(null) {
            void enterCriteria(SearchDialog d) {
                d.focusGained(new FocusEvent(d.getNameField(), FocusEvent.FOCUS_GAINED));
                d.getShareCheck().setSelected(false);
                d.getFundCheck().setSelected(false);
                d.getNameField().setText("UBS");
                d.getIssueDateField().setText("2020");
                d.focusLost(new FocusEvent(d.getIssueDateField(), FocusEvent.FOCUS_LOST));
                // a full date is no year: it stays as typed and is left out of the search
                d.getMaturityDateField().setText("13.07.2026");
                d.focusLost(new FocusEvent(d.getMaturityDateField(), FocusEvent.FOCUS_LOST));
            }
        });

        assertEquals(-1, user.hits);
        assertEquals("Obligation inländisch", user.hit.get(1));
        assertEquals("VAR.", user.hit.get(5));
        assertEquals(new DateValue(2026, 7, 13).getTime(), user.hit.get(7));
        assertEquals(55000001.0, user.entry.get("WV0_NValorNr"));
        assertEquals(3.0, user.entry.get("WV0_NKategorie"));
        assertEquals(100.1, user.entry.get("WV0_NSteuerwertProzent"));
    }

    /** In the DA-1 list (new key) the search finds foreign shares; a share is category 5. */
    @Test
    public void da1ListTakesAShareOverAsCategory5() throws Exception {
        key = controller.getContext().getNewKey();
        newList();
        User user = newEntry(new User("908440"));

        assertEquals(908440.0, user.entry.get("WV0_NValorNr"));
        assertEquals(5.0, user.entry.get("WV0_NKategorie"));
    }

    @Test
    public void valorNotFoundShowsTheSearchDialogsMessage() throws Exception {
        User user = newEntry(new User("999999999"));

        assertEquals("[Die Suche ergab keine Treffer.]", user.messages.toString());
        assertEquals(null, user.entry);
    }

    /**
     * OK at the "(P)" box rejects the hit: the entry stays empty and no entry dialog opens. The hit
     * lists its tax value in CHF (EUR 208.10 at the year-end rate 0.93) before the unit.
     */
    @Test
    public void rejectedSignPHitIsNotTakenOver() throws Exception {
        User user = newEntry(new User("827766", 0));

        assertEquals(1, user.messages.size());
        assertEquals("193.53", String.valueOf(user.hit.get(9)));
        assertEquals(null, user.entry);
        Table row = Application.getInstance().getData().getGrids().get(key).getRowAt(0);
        assertFalse(row.getField("WV0_BAusKursliste").getBoolean());
    }
}
