package ch.talterio.securities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.talterio.TestSupport;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.gui.MainFrame;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.form.TableField;
import ch.talterio.jfw.binding.BindingComponent;
import ch.talterio.jfw.swing.BehaviorField;
import ch.talterio.jfw.widgets.FormTextField;
import ch.talterio.securities.controls.ChoiceBox;
import ch.talterio.securities.table.SecuritiesTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The entry dialog as the main window opens it: New, category 2, fields typed, OK saves the row;
 * Cancel on an existing entry brings its values back.
 */
public class SecuritiesDialogTest {

    private static final WertschriftenController controller = WertschriftenController.getInstance();
    private static MainFrame frame;
    private String key;
    private FormDocument grid;

    @BeforeClass
    public static void load() throws Exception {
        frame = TestSupport.start();
    }

    @Before
    public void newList() {
        key = controller.getContext().getExistingKey();
        grid = new MainFrame.EntryGrid();
        Application.getInstance().getData().put(key, grid);
        Application.getInstance().getData().get(key);
    }

    /**
     * Plays the user: picks the category, types the values into the entry's fields, then presses
     * the button; message boxes are noted and answered with OK.
     */
    private class User implements ActionListener {
        final String category;
        final Map<String, String> typed;
        final boolean ok;
        boolean next = false;
        final List<String> messages = new ArrayList<String>();
        boolean done = false;
        Boolean previousEnabled;
        Boolean nextEnabled;
        Object incomeTotal;
        /** Typed into the quantity of the change table's new row; the balloon shown then. */
        String cell;
        String balloon;

        User(String category, Map<String, String> typed, boolean ok) {
            this.category = category;
            this.typed = typed;
            this.ok = ok;
        }

        public void actionPerformed(ActionEvent e) {
            for (Window w : Window.getWindows()) {
                JOptionPane box = TestSupport.box(w);
                if (box != null) {
                    messages.add(String.valueOf(box.getMessage()));
                    box.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
                    return;
                }
            }
            for (Window w : Window.getWindows()) {
                if (w instanceof CategoryDialog && w.isShowing()) {
                    final CategoryDialog d = (CategoryDialog) w;
                    // later, so that the timer goes on while the next dialog is shown
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (category == null) {
                                d.getOkButton().doClick();
                            } else {
                                d.selectCategory(category);
                            }
                        }
                    });
                    return;
                } else if (w instanceof SecuritiesDialog && w.isShowing() && done && !messages.isEmpty()) {
                    // OK was refused with a message: the user gives up
                    final javax.swing.JButton cancel = ((SecuritiesDialog) w).getCancelButton();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            cancel.doClick();
                        }
                    });
                    return;
                } else if (w instanceof SecuritiesDialog && w.isShowing() && next) {
                    next = false;
                    ((SecuritiesDialog) w).getNextButton().doClick();
                    return;
                } else if (w instanceof SecuritiesDialog && w.isShowing() && !done) {
                    done = true;
                    SecuritiesDialog d = (SecuritiesDialog) w;
                    previousEnabled = d.getPreviousButton().isEnabled();
                    nextEnabled = d.getNextButton().isEnabled();
                    for (Map.Entry<String, String> t : typed.entrySet()) {
                        Component field = field(d, "child(" + t.getKey() + ")");
                        if (field instanceof ChoiceBox) {
                            ChoiceBox box = (ChoiceBox) field;
                            for (int i = 0; i < box.getItemCount(); i++) {
                                if (t.getValue().equals(ChoiceBox.codeOf(box.getItemAt(i)))) {
                                    box.setSelectedIndex(i);
                                }
                            }
                        } else {
                            ((FormTextField) field).setText(t.getValue());
                            ((FormTextField) field).commit();
                        }
                    }
                    if (cell != null) {
                        SecuritiesTable changes = d.getDetailPanel().getSecuritiesTable();
                        changes.requestFocus();
                        changes.setValueAt(cell, changes.getRowCount() - 1, 2);
                        for (Window b : Window.getWindows()) {
                            if (b instanceof JWindow && b.isShowing()) {
                                // the balloon: its title, then its text
                                Container tip = (Container) ((JWindow) b).getContentPane().getComponent(0);
                                balloon = ((JLabel) tip.getComponent(1)).getText();
                            }
                        }
                    }
                    incomeTotal = controller.getDataTree().getValue("child(WV0_NErtragTotal)");
                    final javax.swing.JButton button = ok ? d.getOkButton() : d.getCancelButton();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            button.doClick();
                        }
                    });
                }
            }
        }
    }

    /** The editable field (text field or choice) bound to the path. */
    static Component field(Container c, String path) {
        for (Component child : c.getComponents()) {
            if (child instanceof BindingComponent && path.equals(((BindingComponent) child).getDataReference())
                    && ((BehaviorField) child).getBehavior() == 0 && child.isEnabled()) {
                return child;
            }
            Component f = child instanceof Container ? field((Container) child, path) : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private User open(final int row, User user) throws Exception {
        Timer timer = new Timer(100, user);
        timer.start();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.openEntry(key, row);
            }
        });
        timer.stop();
        return user;
    }

    /** The values of a share of category 2 as the user types them. */
    private static Map<String, String> share() {
        Map<String, String> typed = new LinkedHashMap<String, String>();
        typed.put("WV0_NWertschriftArt", "1");
        typed.put("WV0_NValorNr", "1234567");
        typed.put("WV0_CName", "Muster AG");
        typed.put("WV0_NMenge", "100");
        typed.put("WV0_NSteuerwertStueck", "50");
        return typed;
    }

    /** A saved entry of category 2 in row i of the list. */
    private Table saved(int i, String name) {
        Table row = grid.getRow(i, true);
        row.getField("WV0_NKategorie").setValue(2.0);
        row.getField("WV0_CName").setValue(name);
        row.getField("WV0_NMenge").setValue(100.0);
        row.getField("WV0_BIstNichtNeu").setValue(1.0);
        return row;
    }

    @Test(timeout = 60000)
    public void okSavesTheNewEntryIntoTheList() throws Exception {
        User user = open(0, new User("2;-1;-1", share(), true));

        assertEquals("[]", user.messages.toString());
        assertEquals(1, grid.getRowCount());
        Table row = grid.getRowAt(0);
        assertEquals("Muster AG", row.getField("WV0_CName").getObjectValue());
        assertEquals(1234567.0, row.getField("WV0_NValorNr").getObjectValue());
        assertEquals(100.0, row.getField("WV0_NMenge").getObjectValue());
        assertEquals(2.0, row.getField("WV0_NKategorie").getObjectValue());
        assertEquals(true, row.getField("WV0_BIstNichtNeu").getBoolean());
        // computed: the tax value (100 pieces at 50 CHF) and the difference of the recorded end
        // stock to the calculated one
        assertEquals(5000.0, row.getField("WV0_NSteuerwertFremdwaehrung").getObjectValue());
        assertEquals(100.0, row.getField("WV0_NDifferenz").getObjectValue());
    }

    /** OK on an entry without the number its tax value needs names the field and saves nothing. */
    @Test(timeout = 60000)
    public void okWithoutANeededNumberNamesTheField() throws Exception {
        Map<String, String> typed = share();
        typed.remove("WV0_NMenge");
        typed.remove("WV0_NSteuerwertStueck");
        User user = open(0, new User("2;-1;-1", typed, true));

        assertEquals(1, user.messages.size());
        assertTrue(user.messages.get(0), user.messages.get(0).contains("muss ausgefüllt werden"));
        assertEquals(0, grid.getRowCount());
    }

    /**
     * An account's income is typed in its currency and the entry's income total follows it; with VSt up to
     * 200 without the box "Ertrag bis 200 mit VSt erfassen" OK refuses it.
     */
    @Test(timeout = 60000)
    public void okRefusesAccountIncomeUpTo200WithVst() throws Exception {
        Map<String, String> typed = new LinkedHashMap<String, String>();
        typed.put("WV0_NWertschriftArt", "16");
        typed.put("WV0_CName", "Muster Bank");
        typed.put("WV0_NKontoArt", "5");
        typed.put("WV0_CKontoNr", "12-3");
        typed.put("WV0_NSteuerwertFremdwaehrung", "9000");
        typed.put("WV0_NErtragMitVstFremd", "180");
        User user = open(0, new User("4;-1;-1", typed, true));

        assertEquals(180.0, user.incomeTotal);
        assertEquals(1, user.messages.size());
        assertTrue(user.messages.get(0), user.messages.get(0).contains("nicht verrechnungssteuerpflichtig"));
        assertEquals(0, grid.getRowCount());
    }

    /** PaSta question A on a Dutch DA-1 share: its first answer discards the entry, as the question says. */
    @Test(timeout = 60000)
    public void pastaQuestionAFirstAnswerDiscards() throws Exception {
        key = controller.getContext().getNewKey();
        Application.getInstance().getData().put(key, grid);
        Map<String, String> typed = new LinkedHashMap<String, String>();
        typed.put("WV0_NWertschriftArt", "1");
        typed.put("WV0_CName", "Muster NV");
        typed.put("WV0_NStaat", "NL");
        typed.put("WV0_NMenge", "100");
        typed.put("WV0_NSteuerwertStueck", "50");
        User user = open(0, new User("5;-1;-1", typed, true));

        // the note on Dutch shares, then question A, answered with its first button ("Ja")
        assertEquals(2, user.messages.size());
        assertTrue(user.messages.get(1), user.messages.get(1).endsWith("Wollen Sie Ihre Eingaben verwerfen?"));
        assertEquals(0, grid.getRowCount());
    }

    /** A value the change table's field refuses is named at the table as at a form field. */
    @Test(timeout = 60000)
    public void refusedCellShowsTheFieldsMessage() throws Exception {
        User user = new User("2;-1;-1", new LinkedHashMap<String, String>(), false);
        user.cell = "-3";
        open(0, user);

        assertEquals("Der Wert darf nicht negativ sein.", user.balloon);
    }

    /** A new entry is not moved away from: Previous and Next stay disabled though rows exist. */
    @Test(timeout = 60000)
    public void newEntryHasNoNavigation() throws Exception {
        saved(0, "Muster AG");

        User user = open(1, new User("2;-1;-1", new LinkedHashMap<String, String>(), false));

        assertEquals(Boolean.FALSE, user.previousEnabled);
        assertEquals(Boolean.FALSE, user.nextEnabled);
    }

    /** Cancel after Next restores the entry moved to: its values, income rows and change rows (the typed one dropped). */
    @Test(timeout = 60000)
    public void cancelAfterNextRestoresThatEntry() throws Exception {
        saved(0, "Muster AG");
        Table row = saved(1, "Beispiel AG");
        ((TableField) row.getField("WE0_TblErtraege")).getRow(0, true);
        TableField changes = (TableField) row.getField("WM0_TblVeraenderungen");
        changes.getRow(0, true).getField("WM0_NMenge").setValue(10.0);
        Map<String, String> typed = new LinkedHashMap<String, String>();
        typed.put("WV0_CName", "Andere AG");
        typed.put("WV0_NMenge", "5");
        User user = new User(null, typed, false);
        user.next = true;
        user.cell = "7";
        open(0, user);

        assertEquals(true, user.done);
        assertEquals("[]", user.messages.toString());
        assertEquals("Beispiel AG", grid.getRowAt(1).getField("WV0_CName").getObjectValue());
        assertEquals(100.0, grid.getRowAt(1).getField("WV0_NMenge").getObjectValue());
        assertEquals(1, ((TableField) grid.getRowAt(1).getField("WE0_TblErtraege")).getRowCount());
        assertEquals(1, changes.getRowCount());
        assertEquals(10.0, changes.getRowAt(0).getField("WM0_NMenge").getObjectValue());
    }

    /** OK in the category dialog without a category leaves nothing behind: the next New saves. */
    @Test(timeout = 60000)
    public void okWithoutACategoryThenNewSaves() throws Exception {
        open(0, new User(null, share(), true));
        User user = open(0, new User("2;-1;-1", share(), true));

        assertEquals("[]", user.messages.toString());
        assertEquals(1, grid.getRowCount());
        assertEquals("Muster AG", grid.getRowAt(0).getField("WV0_CName").getObjectValue());
    }
}
