package ch.talterio.securities;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jastine.model.TreeHelper;
import ch.talterio.jfw.binding.BindingComponent;
import ch.talterio.jfw.widgets.FormTextArea;
import ch.talterio.jfw.widgets.FormTextField;
import ch.talterio.jfw.widgets.TitledPanel;
import ch.talterio.securities.table.SecuritiesRow;
import ch.talterio.securities.table.SecuritiesTable;
import ch.talterio.securities.table.SecuritiesTableModel;
import ch.talterio.securities2.BasicPositionEditor;
import ch.talterio.securities2.ErtragPanel;
import ch.talterio.securities2.IncomeTablePanel;
import ch.talterio.securities2.PositionFormFields;
import ch.talterio.securities2.SecuritiesTaxPanel;
import ch.talterio.securities2.SecurityDepotPanel;
import ch.talterio.securities2.SecurityPanelPresenter;
import ch.talterio.securities2.SecurityPositionPanel;
import ch.talterio.securities2.SecurityPositionView;
import ch.talterio.securities2.SecurityValuePanel;
import ch.talterio.securities2.SteuerwertAndereTitledPanel;
import ch.talterio.securities2.TaxPositionEditor;
import ch.talterio.securities2.WertschriftPresenter;
import ch.talterio.types.codes.HitKind;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The entry shown in SecuritiesDialog. Its sections (securities2) follow the entry's category:
 * a security (2, 3, 5) shows "Angaben Wertpapier", the tax value of securities and the income
 * rows; another asset (4, 6) shows "Angaben Position" with its presenter, the tax value of other
 * assets (4 without quantities, 6 with them) and the fixed income fields (4 with and without
 * withholding tax, 6 the gross income). The changes and other tabs start with a read-only header
 * of the entry. The changes tab holds the stock figures and the change rows; the other tab the
 * remarks.
 */
public class DetailPanel extends SecurityEntryPanel {

    /**
     * The sections of the entry. The super constructor asks createRowPanel for them before the
     * fields of this class are initialised, so this field has no initialiser: the list made
     * there stays.
     */
    private List views;

    private FormTextArea remarksArea;

    public DetailPanel() {
        super();
        remarksArea = new FormTextArea();
        remarksArea.setMultiLine(true);
        remarksArea.setRows(3);
        createEntryPanel().setLayout(new BorderLayout());
        createEntryPanel().add(remarksArea, BorderLayout.CENTER);
    }

    private List getViews() {
        if (views == null) {
            views = new ArrayList();
        }
        return views;
    }

    private static boolean isOtherAsset(int category) {
        return category == HitKind.ACCOUNTS || category == HitKind.OTHERS_DA1;
    }

    /**
     * Row 0 holds the entry's details, row 1 its tax value, row 2 (the centre) its income, and
     * row 3 (a new panel on each call) the header of the changes and other tabs.
     */
    protected TitledPanel createRowPanel(int index) {
        int category = WertschriftenController.getInstance().getCategory();
        TitledPanel row = new TitledPanel();
        switch (index) {
        case 0:
            row.add(createDetailsSection(category));
            break;
        case 1:
            row.add(createTaxValueSection(category));
            break;
        case 2:
            row.setLayout(new BorderLayout());
            row.add(createIncomeSection(category), BorderLayout.CENTER);
            break;
        default:
            row.add(createHeaderSection(category));
            break;
        }
        return row;
    }

    private Component createDetailsSection(int category) {
        if (isOtherAsset(category)) {
            SecurityPositionPanel panel = new SecurityPositionPanel();
            getViews().add(new SecurityPanelPresenter(panel));
            return panel;
        }
        ch.talterio.securities2.SecuritiesDialog panel = new ch.talterio.securities2.SecuritiesDialog();
        getViews().add(panel);
        return panel;
    }

    private Component createTaxValueSection(int category) {
        PositionFormFields panel;
        if (category == HitKind.ACCOUNTS) {
            panel = new SteuerwertAndereTitledPanel();
        } else if (category == HitKind.OTHERS_DA1) {
            panel = new SecuritiesTaxPanel();
        } else {
            panel = new SecurityValuePanel();
        }
        getViews().add(new WertschriftPresenter(panel));
        return (Component) panel;
    }

    private Component createIncomeSection(int category) {
        if (category == HitKind.ACCOUNTS) {
            return createAccountIncomeSection();
        }
        if (isOtherAsset(category)) {
            TaxPositionEditor panel = new TaxPositionEditor();
            getViews().add(panel);
            return panel;
        }
        IncomeTablePanel panel = new IncomeTablePanel();
        getViews().add(panel);
        return panel;
    }

    /**
     * The income of an account or other asset (4), from which its totals compute: with and
     * without withholding tax (the fields the dialog's check of bound fields names), GA and
     * qualified participations, each in the currency and in CHF; the income rate; the choice to
     * enter an income up to 200 with withholding tax.
     */
    private Component createAccountIncomeSection() {
        final RowRecord tree = WertschriftenController.getInstance().getDataTree();
        final TreeHelper helper = WertschriftenController.getInstance().getTreeHelper();
        return new ErtragPanel() {
            {
                DetailPanel.bind(getDevisenKursField(), tree, helper, "child(WV0_NWaehrungKursErtrag)");
                DetailPanel.bind(getMitVstField(), tree, helper, "child(WV0_NErtragMitVstFremd)");
                DetailPanel.bind(getMitVstAmountField(), tree, helper, "child(WV0_NErtragMitVst)");
                DetailPanel.bind(getOhneVstField(), tree, helper, "child(WV0_NErtragOhneVstFremd)");
                DetailPanel.bind(getOhneVstAmountField(), tree, helper, "child(WV0_NErtragOhneVst)");
                DetailPanel.bind(getGaField(), tree, helper, "child(WV0_NDavonGAFremd)");
                DetailPanel.bind(getGaAmountField(), tree, helper, "child(WV0_NDavonGA)");
                DetailPanel.bind(getBeteiligungField(), tree, helper, "child(WV0_NQualBeteiligungenErtragFremd)");
                DetailPanel.bind(getBeteiligungAmountField(), tree, helper, "child(WV0_NQualBeteiligungenErtrag)");
                getMitVstOverruleCheckBox().bind(tree, "child(WV0_BErtragMitVstOverrule)");
            }
        };
    }

    private Component createHeaderSection(int category) {
        if (isOtherAsset(category)) {
            BasicPositionEditor panel = new BasicPositionEditor();
            getViews().add(panel);
            return panel;
        }
        SecurityDepotPanel panel = new SecurityDepotPanel();
        getViews().add(panel);
        return panel;
    }

    public EntryTabbedPane getTabbedPane() {
        return createTabbedPane();
    }

    /** The table of the change rows. */
    public SecuritiesTable getSecuritiesTable() {
        return createTable();
    }

    /**
     * Binds the stock figures, the remarks and the change rows to the entry's data tree and loads
     * the sections (they bound their own fields when they were made).
     */
    public void bindFields() {
        RowRecord tree = WertschriftenController.getInstance().getDataTree();
        TreeHelper helper = WertschriftenController.getInstance().getTreeHelper();
        bind(createPriorEndField(), tree, helper, "child(WV0_NMengeVorjahr)");
        bind(createTaxYearAdditionsField(), tree, helper, "child(WV0_NZuAbgaenge)");
        bind(createCalculatedEndField(), tree, helper, "child(WV0_NAnfangsbestand)");
        bind(createRecordedEndField(), tree, helper, "child(WV0_NMenge)");
        bind(createDifferenceField(), tree, helper, "child(WV0_NDifferenz)");
        remarksArea.bind(tree, "child(WV0_CBemerkung)");
        remarksArea.setTreeHelper(helper);

        ChangesTableModel model = new ChangesTableModel();
        createTable().setModel(model);
        int[] widths = model.getLayout().getPreferredWidths();
        for (int i = 0; i < widths.length; i++) {
            createTable().getColumnModel().getColumn(i).setPreferredWidth(widths[i] * 5);
        }
        for (Iterator it = getViews().iterator(); it.hasNext();) {
            ((SecurityPositionView) it.next()).load();
        }
        // The sections set their fields' states when the entry changes; an entry opened as it is
        // has not changed, so they are told of its values once.
        tree.fireValues();
    }

    private static void bind(FormTextField field, RowRecord tree, TreeHelper helper, String path) {
        field.bind(tree, path);
        field.setTreeHelper(helper);
    }

    /**
     * Shows every bound field empty and drops a table edit in progress, so that nothing of an
     * edit being discarded is shown or stored afterwards.
     */
    public void clearFields() {
        show(this, null);
    }

    /** Shows the values of the entry's data tree again and reloads the sections. */
    public void reloadFields() {
        for (Iterator it = getViews().iterator(); it.hasNext();) {
            ((SecurityPositionView) it.next()).load();
        }
        show(this, WertschriftenController.getInstance().getDataTree());
    }

    /** Shows the tree's values in the bound fields and tables below c; without a tree, none. */
    private static void show(Component c, RowRecord tree) {
        if (c instanceof JTable) {
            JTable table = (JTable) c;
            if (table.isEditing()) {
                table.getCellEditor().cancelCellEditing();
            }
            if (tree != null) {
                ((AbstractTableModel) table.getModel()).fireTableDataChanged();
            }
        }
        if (c instanceof BindingComponent && ((BindingComponent) c).getDataReference() != null) {
            Field f = tree == null ? null : tree.getField(((BindingComponent) c).getDataReference());
            ((BindingComponent) c).showValue(f == null ? null : f.getObjectValue());
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                show(children[i], tree);
            }
        }
    }

    /** Called after the change rows were taken over or reset: the stock figures follow them. */
    protected void refresh() {
        show(getTabbedPane().getComponentAt(1), WertschriftenController.getInstance().getDataTree());
    }

    /**
     * Finishes the input in progress: the text in the focused field goes to its data field, and
     * a cell being edited to its row. False when a value was rejected or a section's input is
     * not valid.
     */
    public boolean validateInput() {
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (focus instanceof FormTextField && SwingUtilities.isDescendingFrom(focus, this)
                && !((FormTextField) focus).commit()) {
            return false;
        }
        if (!stopEditing(this)) {
            return false;
        }
        for (Iterator it = getViews().iterator(); it.hasNext();) {
            SecurityPositionView view = (SecurityPositionView) it.next();
            view.validateInput();
            if (!view.isInputValid()) {
                return false;
            }
        }
        return true;
    }

    private static boolean stopEditing(Component c) {
        if (c instanceof JTable && ((JTable) c).isEditing() && !((JTable) c).getCellEditor().stopCellEditing()) {
            return false;
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                if (!stopEditing(children[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The first row of a table that misses a required value: from the sections, else from the
     * change rows; null when there is none.
     */
    public FormValidator getValidator() {
        for (Iterator it = getViews().iterator(); it.hasNext();) {
            FormValidator validator = ((SecurityPositionView) it.next()).getPosition();
            if (validator != null) {
                return validator;
            }
        }
        SecuritiesTableModel model = (SecuritiesTableModel) createTable().getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            SecuritiesRow row = model.getRowAt(i);
            if (row != null && row.getError(i) != null) {
                return new FormValidator(createTable(), row.getError(i));
            }
        }
        return null;
    }
}
