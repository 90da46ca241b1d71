/*
 * Edits securities entries one at a time: the dialog starts from the row selected in the shared
 * WertschriftenController, loads it into a freshly built DetailPanel, and handles forward, back,
 * new, delete, OK and cancel. Each entry switch repeats one sequence: busy flag, row selection,
 * panel rebuild, field binding, recalculation and change-listener registration. updateNavigation
 * then recomputes the neighbour indexes through EntryIndex. Leaving an entry passes through
 * confirmPendingChanges, which turns the 0/1/2 answer of validateEntry into stay, reset or save.
 * While a table cell is being edited, filterEvent screens mouse presses elsewhere in the dialog.
 */
package ch.talterio.securities;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.fields.ExtendedField;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.HelpRequest;
import ch.talterio.jastine.data.DataValue;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.controls.FormDocument;
import ch.talterio.jastine.form.TableField;
import ch.talterio.jfw.Dialogs;
import ch.talterio.jfw.MessageFormatter;
import ch.talterio.jfw.ScreenInfo;
import ch.talterio.jfw.Translator;
import ch.talterio.jfw.binding.BindingComponent;
import ch.talterio.jfw.context.DataContext;
import ch.talterio.jfw.swing.BehaviorField;
import ch.talterio.jfw.swing.CancelButton;
import ch.talterio.jfw.swing.DirtyTracker;
import ch.talterio.jfw.swing.NavigationHandler;
import ch.talterio.jfw.swing.OkButton;
import ch.talterio.jfw.tools.ValueHolder;
import ch.talterio.securities.actions.CancelAction;
import ch.talterio.securities.table.SecuritiesRow;
import ch.talterio.securities.table.SecuritiesTable;
import ch.talterio.securities.table.SecuritiesTableModel;
import ch.talterio.jfw.widgets.WidgetSupport;
import ch.talterio.types.codes.HitKind;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

public class SecuritiesDialog extends BaseDialog implements NavigationHandler, DirtyTracker { 

    /**
     * Used only for trace output about mouse events that filterEvent consumes or passes on.
     */
    static final Logger LOGGER = Logger.getLogger("wvgui.WertschriftenDialog");
    /**
     * Set from outside through markDirty or setDirty and cleared after every entry switch;
     * confirmPendingChanges skips validation when it is false, unless the call comes from OK.
     */
    private boolean dirty = false;
    /**
     * Makes the automatic-rules dialog in validateEntry appear at most once; it is reset by every
     * successful confirmPendingChanges, by onCancel and by discardChanges.
     */
    private boolean promptShown = false;
    /**
     * Set back to null whenever another entry is loaded, so the next getDetailPanel call builds a
     * new panel for it.
     */
    private DetailPanel detailPanel = null;
    /**
     * All three indexes use -1 for "none"; showEntry ignores a negative index, and
     * updateNavigation disables the matching button.
     */
    private int currentIndex = -1;
    private int nextIndex = -1;
    private int previousIndex = -1;

    // Verhindert das weiterleiten von MouseRelease() Events, wenn
    // zuvor das MousePressed() Event konsumiert worden ist :
    private boolean consumingRelease = false;

    public SecuritiesDialog() {
        initialize();
    }

    public SecuritiesDialog(Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * Loading runs between setBusy(true) and setBusy(false), with the dialog marked as manual
     * first; the registration with the component use manager at the end is undone in close().
     */
    protected void initialize() {
        WertschriftenController.getInstance().setBusy(true);
        WertschriftenController.getInstance().setDialogManual(true);
        prepareEntry();
        getDetailPanel().bindFields();
        onInitExtras();
        WertschriftenController.getInstance().getDataTree().recalculate();
        onEntryLoaded();

        // ChangeListener registrieren
        getDetailPanel().getTabbedPane().registerChangeListener(this);

        // Navigation starts from the row the controller had selected before the dialog opened, so
        // updateNavigation has to run after this assignment.
        currentIndex = WertschriftenController.getInstance().getSelectedRow();
        updateNavigation();
        WertschriftenController.getInstance().setBusy(false);
        setFocusTraversalPolicy(new SecuritiesFocusPolicy());
        localize();
        getRootPane().setDefaultButton(getOkButton());

        // Register as Component Use Receiver
        Application.getInstance().getComponentUseManager().register(this);
    }

    public int showDialog() {
        sizeWindow();
        return super.showDialog();
    }

    /**
     * The default size is 900 x 740, or 1200 x 854 on a large screen; it is set before
     * packToMaxWindowSize is called.
     */
    private void sizeWindow() {
        int height = 740;
        int width = 900;
        if (ScreenInfo.isLargeScreen()) {
            height = 854;
            width = 1200;
        }
        setSize(width, height);
        packToMaxWindowSize();
    }

    private void onInitExtras() {
         
    }

    /**
     * Lazily creates the panel; after detailPanel has been reset to null, the next call builds a
     * new one.
     */
    public DetailPanel getDetailPanel() {
        if (detailPanel == null) {
            detailPanel = new DetailPanel();
        }
        return detailPanel;
    }

    /**
     * Only when validation lets the user leave: a new entry is dropped with cancelEdit, an
     * existing one triggers refreshTables, and then the next entry loads. The method returns false
     * whether or not the move happened.
     */
    public boolean onForward() {
        if (confirmPendingChanges(true, false)) {

            if (WertschriftenController.getInstance().isNew())
                WertschriftenController.getInstance().cancelEdit();
            else
                WertschriftenController.getInstance().refreshTables();

            // Load New Entry
            showEntry(nextIndex);
            updateNavigation();
            clearDirty();
        }
        return false;
    }

    /**
     * Mirrors onForward with previousIndex; a previousIndex of -1 leaves the current entry shown,
     * because showEntry ignores it.
     */
    public boolean onBack() {
        if (confirmPendingChanges(true, false)) {

            if (WertschriftenController.getInstance().isNew())
                WertschriftenController.getInstance().cancelEdit();
            else
                WertschriftenController.getInstance().refreshTables();

            // Load New Entry
            showEntry(previousIndex);
            updateNavigation();
            clearDirty();
        }
        return false;
    }

    public boolean onHelp() {
        showHelp();
        return true;
    }

    /**
     * The category choice is handled by an anonymous CategoryDialog whose selectCategory override
     * loads the new entry into this dialog; the method returns true whether or not validation
     * allowed it.
     */
    public boolean onNew() {
        if (confirmPendingChanges(true, false)) {
            CategoryDialog categoryDialog = new CategoryDialog(this) {
                public void selectCategory(String index) {
                    // If the current entry was never saved (new and not carried over from the
                    // previous year), the new one takes its index; otherwise
                    // EntryIndex.getNewIndex shifts past the saved entry.
                    int newIndex = 0;
                    if (WertschriftenController.getInstance().isNew()
                            && !WertschriftenController.getInstance().isFromPreviousYear()) {
                        // Index bleibt gleich
                        newIndex = currentIndex;
                        WertschriftenController.getInstance().cancelEdit();
                    } else {
                        // Daten gespeichert: Index muss vorwärts verschoben
                        // werden
                        newIndex = EntryIndex.getNewIndex(currentIndex);
                        WertschriftenController.getInstance().refreshTables();
                    }

                    WertschriftenController.getInstance().setBusy(true);
                    WertschriftenController.getInstance().selectRow(newIndex);
                    WertschriftenController.getInstance().setDialogManual(true);

                    // The base category selection runs only after the row is selected and the
                    // manual flag is set, and before the detail panel is rebuilt.
                    super.selectCategory(index);

                    detailPanel = null;
                    prepareEntry();
                    getDetailPanel().bindFields();
                    onInitExtras();
                    WertschriftenController.getInstance().getDataTree().recalculate();
                    onEntryLoaded();

                    // ChangeListener registrieren
                    getDetailPanel().getTabbedPane().registerChangeListener(SecuritiesDialog.this);

                    // Busy is lifted only after the listener is registered with
                    // SecuritiesDialog.this (a bare this here would be the anonymous
                    // CategoryDialog); currentIndex changes only once the new entry is loaded.
                    WertschriftenController.getInstance().setBusy(false);
                    currentIndex = newIndex;
                    updateNavigation();
                    clearDirty();
                }
            };
            categoryDialog.showDialog();
        }
        return true;
    }

    /**
     * A new entry not taken over from last year has never been saved, so it is only discarded and no
     * question is asked.
     */
    public boolean onDelete() {
        if (WertschriftenController.getInstance().isNew()
                && !WertschriftenController.getInstance().isFromPreviousYear()) {
            // Neuer, noch nicht gespeicherter Eintrag: 
            // Einfach beenden
            discardChanges();
            return true;
        } 

        // Question Prompt
        int ans = Dialogs.showQuestion(
                "_ProgramName", // Title
                "_FrageFuerWertschriftLoeschen", // Message
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        // Yes confirms the deletion; any other answer leaves the entry in place.
        if (ans == JOptionPane.YES_OPTION) {
            // The deletion is already recorded in EntryIndex when the search for a replacement
            // entry starts below.
            deleteCurrentEntry();

            // Context Dialog :
            if (WertschriftenController.getInstance().getContext().isContextMode()) {
                close();
                return true;
            }

            // Suche nach nächstem gültigen Eintrag
            int newIndex = EntryIndex.getNextIndex(currentIndex - 1);
            // Three lookups in turn: the entry after currentIndex - 1, the one before
            // currentIndex, then the one after -1; only when all three give -1 does the dialog
            // close. For currentIndex 4, the calls are getNextIndex(3), getPreviousIndex(4) and
            // getNextIndex(-1).
            if (newIndex == -1) {
                // Neuen Index rückwärts suchen
                newIndex = EntryIndex.getPreviousIndex(currentIndex);
                // Falls auch dieser -1 ist: Dialog beenden !
                if (newIndex == -1) {
                    newIndex = EntryIndex.getNextIndex(-1);
                    if (newIndex == -1) {
                        close();
                        return true;
                    }

                }
            }
            // Neuen Eintrag anzeigen :
            showEntry(newIndex);

            // Navigation updaten :
            updateNavigation();
            clearDirty();
        }
        return true;
    }

    /**
     * Passing isOk as true forces validation even when nothing is dirty, and useNavigation false
     * means the validation prompts are shown with showCancel false; false keeps the dialog open.
     */
    public boolean onOk() {
        if (confirmPendingChanges(false, true)) {
            if (WertschriftenController.getInstance().isNew())
                WertschriftenController.getInstance().cancelEdit();
            else
                WertschriftenController.getInstance().refreshTables();
            return true;
        }
        return false;
    }

    /**
     * Verwirft alle nicht gespeicherten Änderungen.
     */
    public boolean onCancel() {
        // No validation runs here: fields are cleared and the edit is cancelled even if the entry
        // is dirty.
        getDetailPanel().clearFields();
        WertschriftenController.getInstance().cancelEdit();
        promptShown = false;
        return true;
    }

    /**
     * State is restored before the fields are reloaded, so the reloaded fields and the
     * recalculated data tree show the restored values; focus then goes to the focus policy's
     * default component.
     */
    private void discardChanges() {
        promptShown = false;
        WertschriftenController.getInstance().restoreState();
        getDetailPanel().reloadFields();
        WertschriftenController.getInstance().getDataTree().recalculate();
        getFocusTraversalPolicy().getDefaultComponent(this).requestFocus();
    }

    /**
     * Callers must call updateNavigation and clearDirty themselves, because this method changes
     * neither the buttons nor the dirty flag.
     */
    private void showEntry(int index) {

        if (index < 0)
            return;

        WertschriftenController.getInstance().setBusy(true);

        WertschriftenController.getInstance().selectRow(index);
        WertschriftenController.getInstance().setDialogManual(true);

        currentIndex = index;
        detailPanel = null;
        prepareEntry();
        getDetailPanel().bindFields();
        onInitExtras();
        WertschriftenController.getInstance().getDataTree().recalculate();
        onEntryLoaded();

        getDetailPanel().getTabbedPane().registerChangeListener(this);
        WertschriftenController.getInstance().setBusy(false);
    }

    /**
     * Both indexes are recomputed even for a new entry, but a new entry disables both buttons
     * whatever the indexes are.
     */
    private void updateNavigation() {
        nextIndex = EntryIndex.getNextIndex(currentIndex);
        previousIndex = EntryIndex.getPreviousIndex(currentIndex);

        if (WertschriftenController.getInstance().isNew()) {
            getNextButton().setEnabled(false);
            getPreviousButton().setEnabled(false);
            return;
        }

        // Setze Navigationsbutton
        if (previousIndex < 0)
            getPreviousButton().setEnabled(false);
        else
            getPreviousButton().setEnabled(true);

        if (nextIndex < 0)
            getNextButton().setEnabled(false);
        else
            getNextButton().setEnabled(true);
    }

    /**
     * Confirm pending changes and perform validation
     */
    private boolean confirmPendingChanges(boolean useNavigation, boolean isOk) {
        // Example: with nothing dirty and isOk false, validation is skipped and the method returns
        // true at once.
        if (isDirty() || isOk) {
            int ret = validateEntry(useNavigation);
            switch (ret) {
            // 0 means validation failed; the user stays on the entry and promptShown is left as it
            // is.
            case 0:
                return false;
            case 1:
                // Reset: an existing entry is reloaded from scratch at the same index, while a new
                // entry is left for the caller to drop with cancelEdit.
                if (!WertschriftenController.getInstance().isNew()) {
                    // Lösche Änderungen und zeige originale Eintrag
                    WertschriftenController.getInstance().cancelEdit();
                    showEntry(currentIndex);
                }
                break;
            case 2:
                // Save: the entry is marked as existing inside its own busy/manual bracket; any
                // other answer falls through to the default case and is treated as success.
                WertschriftenController.getInstance().setBusy(true);
                WertschriftenController.getInstance().setDialogManual(true);
                WertschriftenController.getInstance().markAsExisting();
                WertschriftenController.getInstance().setBusy(false);
                break;
            default:
            }
        }
        promptShown = false;
        return true;
    }

    /**
     * Benutzereingaben vor dem Verlassen des Dialogs prüfen
     * 
     * @return <UL>
     *         <LI>0: Eintrag nicht ok
     *         <LI>1: Eintrag zurücksetzen
     *         <LI>2: Eintrag speichern
     *         </UL>
     */
    private int validateEntry(boolean showCancel) {
        // Failing input in the detail panel stops the checks at once with 0, before any prompt is
        // shown.
        if (!getDetailPanel().validateInput())
            return 0;

        DataContext context = WertschriftenController.getInstance().getTreeHelper().getCurrentContext();
        // Only 2 lets the checks go on; a 0 or 1 from the required-field check is returned
        // unchanged, so every later return of returnValue yields 2.
        int returnValue = WertschriftenController.getInstance().checkRequiredFields(showCancel, context);

        // Required Check failed ?
        if (returnValue != 2)
            return returnValue;

        // Prüfung Pflichtfeld auf dem Dialog
        FormValidator validator = getDetailPanel().getValidator();

        // A non-null validator is treated as a failed required field: its error code is shown, the
        // cell in error is selected in the table the validator names, and the user's answer is
        // returned directly.
        if (validator != null) {
            int ans = ValidationMessage.show(showCancel, "_Allgemein.Pflichtfeld",
                    validator.getError().getCode());
            int row = validator.getError().getRow();
            int col = validator.getError().getColumn();
            // Setzt die Table auf die Zelle mit dem Fehler
            SecuritiesTable table = (SecuritiesTable) validator.getComponent();
            table.selectCell(row, col);
            return ans;
        }

        // Prüfung auf Dialog
        LinkedList l = new LinkedList();
        // The list holds one target per bound editable field and per validated table cell,
        // collected depth-first through the dialog's components.
        collectTargets(l, this);
        for (int i = 0; i < l.size(); i++) {
            ValidationTarget vt = (ValidationTarget) l.get(i);
            String path = vt.getPath();
            // Only these fields are to be validated ...
            if (path.equals("child(WV0_NErtragMitVstFremd)")
                    || path.equals("child(WV0_NErtragOhneVstFremd)")
                    || path.equals("child(WV0_DtEmission)")
                    || path.equals("child(WV0_DtFaelligkeit)")
                    || path.equals("child(WV0_NWertschriftArt)")
                    || path.equals("child(WV0_NErtragMitVst)")
                    || path.indexOf("rowAt") > -1) {
                // ExtendedField is checked through validateValue and every other field through
                // validate, each with its current value wrapped in a ValueHolder.
                Field f = WertschriftenController.getInstance().getDataTree().getField(path);
                boolean result = true;
                if (f instanceof ExtendedField)
                    result = ((ExtendedField) f).validateValue(new ValueHolder(f.getObjectValue()));
                else
                    result = f.validate(new ValueHolder(f.getObjectValue()));
                // The first failing field ends validation with 0, so targets later in the list are
                // not checked in this pass.
                if (!result) {
                    // Validation error
                    ValidationMessage.showWithDetail(false, "_Allgemein.Hinweis",
                            f.getValidationError().getMessage(), f.getValidationError().getDetail());

                    // Invalid Object löschen, da keine Berechnungen auf eine ungültige Value durchgeführt werden dürfen.
                    f.setValue((DataValue) null);

                    // Setze Fokus auf invalides Feld :
                    final Component comp = vt.getComponent();
                    comp.requestFocusInWindow();
                    if (comp instanceof SecuritiesTable) {
                        ((SecuritiesTable) comp).selectCell(vt.getRow(), vt
                                .getColumn());
                    } else {
                        // Rewriting a text field's own text and selecting all of it is deferred
                        // with invokeLater until after the focus request is processed.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                if (comp instanceof JTextComponent) {
                                    ((JTextComponent) comp)
                                            .setText(((JTextComponent) comp)
                                                    .getText());
                                    ((JTextComponent) comp).selectAll();
                                }
                            }
                        });
                    }
                    return 0;
                }
            }
        }

        // With the second tab disabled, the remaining checks are skipped and 2 is returned.
        if (!getDetailPanel().getTabbedPane().isEnabledAt(1))
            return returnValue;

        // A true answer from the country-of-entry check resets the entry (1) and does not save it.
        if (WertschriftenController.getInstance().checkCountryOfEntry(this))
            return 1;

        // Rows whose isRowValid is false are counted only when the table model is a
        // SecuritiesTableModel; the count feeds only the difference prompt below.
        int warnCount = 0;

        Double difference = (Double) WertschriftenController.getInstance().getDataTree()
                .getValue("child(WV0_NDifferenz)");
        
        if (getDetailPanel().getSecuritiesTable().getModel() instanceof SecuritiesTableModel) {
            SecuritiesTableModel model = (SecuritiesTableModel)getDetailPanel().getSecuritiesTable().getModel();
            for ( int i = 0; i < model.getRowCount(); i++) {
                if (model.getRowAt(i).isRowValid(i) == false)
                    warnCount++;
            }
        }
        
        // Differenzprüfung gegenüber der Vorperiode
        int category = WertschriftenController.getInstance().getCategory();
        // Example: with a difference of 5, no prior-year amount and no invalid rows, no prompt
        // appears; with a prior-year amount of 10, it does. Accounts and OTHERS_DA1 skip this
        // check entirely.
        if (category != HitKind.ACCOUNTS && category != HitKind.OTHERS_DA1) {
            Double amountPreviousYear = (Double) WertschriftenController.getInstance().getDataTree()
                    .getValue("child(WV0_NMengeVorjahr)");

            if (difference != null && difference.doubleValue() != 0) {
                if ((amountPreviousYear != null && amountPreviousYear.doubleValue() != 0) ||
                        warnCount > 0) {
                    Object[] buttons = new Object[] {
                            Translator.getInstance().translate("_Buttons.Korrigieren"),
                            Translator.getInstance().translate("_Buttons.Ignorieren") };
                    int ans = Dialogs.showOptionDialog(
                            "_Dialoge.Vorperiode",
                            "_Validierung.DifferenzNotNull",
                            3,
                            2, buttons, null);

                    // Answer 0 matches the first button, Korrigieren; it sends focus to the
                    // securities table and keeps the user on the entry.
                    if (ans == 0) {
                        getDetailPanel().getSecuritiesTable().requestFocus();
                        return 0;
                    }
                }
            }
        }

        // Aktive Regelprüfung
        if (WertschriftenController.getInstance().applyAutomaticRules()
                && !promptShown) {
            // The flag is set before the dialog opens, so later validations skip this prompt until
            // promptShown is reset; answer 1 returns to the first tab with reloaded fields.
            promptShown = true;
            int ans = new AutomaticRulesDialog(this).showDialog();
            if (ans == 1) {
                getDetailPanel().getTabbedPane().setSelectedIndex(0);
                getDetailPanel().reloadFields();
                return 0;
            }
        }

        // PASTA Prüfung
        FormDocument document = (FormDocument) WertschriftenController.getInstance().getCurrentDocument();
        // Only category 5 in entry mode 1 needs a complete WE0_TblErtraege table; if it is missing
        // or incomplete, the message is shown and the result is a reset in a lenient context,
        // otherwise a failure.
        if (5 == WertschriftenController.getInstance().getCategory()
                && 1 == WertschriftenController.getInstance().getEntryMode()) {
            TableField table = (TableField) document.getChild("WE0_TblErtraege");
            if (table == null || !table.isComplete()) {
                Dialogs.showMessage("_Allgemein.PaSta", "_PaSta.Message.D");
                if (WertschriftenController.getInstance().getContext().isLenient()) {
                    return 1;
                }
                return 0;
            }
        }

        // Reaching this point means every check passed, so 2 (save) is returned.
        return returnValue;
    }

    /**
     * Actual Row is deleted
     */
    private void deleteCurrentEntry() {
        // The fields are cleared before the edit is cancelled, and the deletion is recorded in
        // EntryIndex before listeners are notified through fireChange.
        getDetailPanel().clearFields();
        WertschriftenController.getInstance().setBusy(true);
        WertschriftenController.getInstance().cancelEdit();
        refreshAfterDelete();
        EntryIndex.recordDeletion(currentIndex);
        
        WertschriftenController.getInstance().fireChange();
    }

    private void showHelp() {
        // The help request is handed to the controller's showView; this method returns nothing.
        HelpRequest hr = new HelpRequest("hilfeWertschriften");
        hr.add("WA");
        WertschriftenController.getInstance().showView(hr);
    }

    public void onEntryLoaded() {
    }

    public void close() {
        // Undoes the registration made at the end of initialize before the dialog closes.
        Application.getInstance().getComponentUseManager().unregister(this);
        super.close();
    }

    /**
     * Die Methode breitet MouseClick-Events zum nächsten Event Dispatcher
     * aus und überpüft vorher, ob und welche Komponente den Event empfangen sollte.
     * 
     * @param targetComponent Ursprüngliche Event-Zielkomponente.
     * @param event AWT-Event.
     */
    protected void filterEvent(Component targetComponent, AWTEvent event) {
        if (event instanceof MouseEvent) {
            MouseEvent ev = (MouseEvent) event;
            // The point is converted into the target component's coordinates, as
            // getDeepestComponentAt below expects.
            Point p = SwingUtilities.convertPoint(ev.getComponent(), ev.getPoint(), targetComponent);

            // Verhindere das Weiterleiten von MouseButtonRelease-Events, wenn
            // durch den aktuellen MouseButton-Press die TableEditors beendet
            // wurden :
            
            if ((ev.getID() == MouseEvent.MOUSE_RELEASED || ev.getID() == MouseEvent.MOUSE_CLICKED) && consumingRelease) {
                // A release or click that follows a consumed press is swallowed; the flag is
                // cleared only on MOUSE_CLICKED, so both events of that gesture are dropped.
                ev.consume();
                LOGGER.trace("Consumed MouseRelease-Event " + ev); 
                if (ev.getID() == MouseEvent.MOUSE_CLICKED)
                    consumingRelease = false;
                return; //--> super.filterEvent() wird gar nicht ausgeführt !!
            }
            
            // Only presses aimed at the dialog itself are screened, and only while a table holding
            // the focus owner is editing and the press lands outside that table's screen bounds.
            if (targetComponent == this) {
                if (ev.getID() == MouseEvent.MOUSE_PRESSED) { 
                        JTable table = (JTable) SwingUtilities.getAncestorOfClass(JTable.class, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
                        if (table != null && table.isEditing()) {
                            Point tableOrigin = table.getLocationOnScreen();
                            Rectangle tableRect = new Rectangle(tableOrigin.x, tableOrigin.y, table.getWidth(), table.getHeight());
                            if (!tableRect.contains(ev.getLocationOnScreen())) {
                                Component targetC = SwingUtilities.getDeepestComponentAt(targetComponent, p.x, p.y);
                                LOGGER.trace("MousePressed Event on Component outside of JTable: " + targetC); 
                                String message = "MouseEvent during Table-Edit: " + ev;
                                // Presses on a JPanel, on an OK or Cancel button, or on a button
                                // with a CancelAction are dispatched without stopping the cell
                                // editor.
                                if (targetC instanceof JPanel || !isSafeToFocus(targetC)) {
                                    // Dispatchen
                                } else {
                                    if (targetC instanceof JComponent && (((JComponent)targetC).isFocusable() || targetC instanceof JButton) ) {
                                        // If the editor refuses to stop (for example on an invalid
                                        // value), the press is consumed and consumingRelease is
                                        // set so the matching release and click are dropped too.
                                        if (!table.getCellEditor().stopCellEditing()) {
                                            ev.consume();
                                            LOGGER.trace("Consumed " + message);
                                            if (ev.getID() == MouseEvent.MOUSE_PRESSED) 
                                                consumingRelease = true;
                                            return; //--> super.filterEvent() wird gar nicht ausgeführt !!
                                        }
                                    }
                                }
                                LOGGER.trace("Dispatched " + message);
                                // Hat der Fokus die Tabelle verlassen, wird die Selektion aufgehoben :
                                JTable focusTable = (JTable) SwingUtilities.getAncestorOfClass(JTable.class, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
                                if (focusTable != table)
                                    table.clearSelection();
                            }
                        }
                    
                }
            }
        }
        super.filterEvent(targetComponent, event);
    }

    /**
     * Ermittelt, ob auf die angegebene Komponente "unbedenklich" gewechselt werden kann, d.h. keine Abbruch-Komponente
     * ist.
     * @param comp
     * @return Wahrheitswert
     */
    private boolean isSafeToFocus(Component comp) {
        if (comp instanceof JButton) {
            JButton button = (JButton)comp;
            if (button instanceof OkButton || button instanceof CancelButton) 
                return false;
            Action action =  button.getAction();
            // The comparison is on the exact class, so an action that only subclasses CancelAction
            // counts as safe to focus.
            if (action != null && action.getClass() == CancelAction.class )
                return false;
        }
        return true;
    }

    /**
     * Called after every entry switch, so edits made to the previous entry never make the next one
     * dirty.
     */
    public void clearDirty() {
        dirty = false;
    }

    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Every JTable found here is cast to SecuritiesTable with a SecuritiesTableModel, so any other
     * table type would throw a ClassCastException. For a validated cell in row 2, the target path
     * reads child(tableName).rowAt[2].child(childName), and that path always passes the rowAt
     * filter in validateEntry.
     */
    private void collectTargets(LinkedList targets, Component comp) {
        if (comp instanceof Container) {
            if (comp instanceof JTable) {
                SecuritiesTable table = (SecuritiesTable)comp;
                SecuritiesTableModel model = (SecuritiesTableModel)table.getModel();
                int colCount = model.getColumnCount();
                for (int i=0;i<model.getRowCount();i++) {

                    SecuritiesRow row = model.getRowAt(i);
                    for (int k=0;k<colCount;k++) {
                        if (row.isValidatedCell(i,k)) {
                            String target = MessageFormatter.format("child({0}).rowAt[{1}].child({2})",
                                    new Object[] { model.getTableInfo().getName(), new Integer(i), row.getChildName(k) });
                            targets.add(new ValidationTarget(target, table, i, k));
                        }
                    }
                }
            }
            // Children are walked after the table's own cells, so the components inside a table
            // are visited as well.
            Component[] list = ((Container)comp).getComponents();
            for (int i=0;i < list.length; i ++)
                collectTargets(targets, list[i]);
        }
        // This test is separate from the Container branch, so a bound container adds itself as a
        // target besides its children.
        if (comp instanceof BindingComponent) {
            String dataRef = ((BindingComponent)comp).getDataReference();
            // Bound fields are collected only when they have a data reference and behavior EDITABLE.
            if (dataRef != null && comp instanceof BehaviorField &&
                    ((BehaviorField)comp).getBehavior() == WidgetSupport.EDITABLE) 
                targets.add(new ValidationTarget(dataRef, comp));
        }
    }

    /**
     * Links a data-tree path to the component that shows it; row and column stay -1 for plain
     * fields and hold the cell position for table cells, where validateEntry uses them for
     * selectCell.
     */
    private class ValidationTarget {
        private String path;
        private Component component;
        private int row = -1;
        private int column = -1;

        public ValidationTarget(String path, Component component) {
            this.path = path;
            this.component = component;
        }

        public ValidationTarget(String path, Component component, int row, int column ) {
            this.path = path;
            this.component = component;
            this.row= row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public String getPath() {
            return path;
        }

        public Component getComponent() {
            return component;
        }
    }
}
