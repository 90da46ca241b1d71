package ch.talterio.securities;

import static ch.talterio.jfw.widgets.WidgetSupport.text;

import ch.talterio.jfw.components.InputField;
import ch.talterio.jfw.dialog.FormDialog;
import ch.talterio.jfw.gui.DialogOwner;
import ch.talterio.jfw.gui.ResultTable;
import ch.talterio.jfw.swing.CancelButton;
import ch.talterio.jfw.swing.NavigationHandler;
import ch.talterio.jfw.swing.OkButton;
import ch.talterio.jfw.ui.AppDialog;
import ch.talterio.jfw.ui.CheckBox;
import ch.talterio.jfw.ui.PushButton;
import ch.talterio.jfw.widgets.FormLabel;
import ch.talterio.jfw.widgets.FormTextField;
import ch.talterio.securities.controls.ChoiceBox;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * Modal dialog of the securities list. showDialog shows it and returns OK or CANCEL once it is
 * closed. OK asks onOk and Cancel (button, Escape, window close) asks onCancel; true closes.
 * <p>
 * Subclasses use one of two screens, built on first use: the entry screen (prepareEntry puts
 * getDetailPanel() in the centre above the buttons New, Delete, Help, Previous, Next, OK and
 * Cancel, which a NavigationHandler answers), or the Kursliste search screen (its criteria,
 * result table and the buttons Search, Select, Clear and Cancel). On the search screen the OK
 * button is the Search button of the subclass, and Select is what asks onOk. Other subclasses
 * (StandardDialog) set their own content.
 */
public class BaseDialog extends JDialog implements AppDialog, DialogOwner, FormDialog {

    /** showDialog's result when OK closed the dialog. */
    public static final int OK = 0;
    /** showDialog's result when Cancel or the window's close box closed it. */
    public static final int CANCEL = 1;

    private int result = CANCEL;
    private boolean buttonsWired = false;
    private FilterQueue filterQueue = null;

    private OkButton okButton = null;
    private CancelButton cancelButton = null;

    // entry screen
    private JPanel navigationBar = null;
    private Component shownPanel = null;
    private PushButton nextButton = null;
    private PushButton previousButton = null;

    // search screen
    private JPanel searchScreen = null;
    private CheckBox shareCheck = null;
    private CheckBox fundCheck = null;
    private CheckBox derivativeCheck = null;
    private CheckBox bondCheck = null;
    private InputField valorNrField = null;
    private InputField nameField = null;
    private ChoiceBox currencyCombo = null;
    private InputField interestField = null;
    private InputField issueDateField = null;
    private InputField maturityDateField = null;
    private InputField nominalField = null;
    private InputField quantityField = null;
    private InputField priceField = null;
    private FormTextField nameInfoField = null;
    private ResultTable resultTable = null;
    private PushButton selectButton = null;
    private PushButton clearButton = null;

    public BaseDialog() {
        super((Frame) null, true);
        setUp();
    }

    public BaseDialog(Frame owner) {
        super(owner, true);
        setUp();
    }

    /** The owner must be a window (a dialog of this kind is one). */
    public BaseDialog(DialogOwner owner) {
        super((Window) owner, ModalityType.APPLICATION_MODAL);
        setUp();
    }

    protected BaseDialog(Frame owner, boolean modal) {
        super(owner, modal);
        setUp();
    }

    protected BaseDialog(JDialog owner, boolean modal) {
        super(owner, modal);
        setUp();
    }

    /** Builds no content: subclasses and their getters do that after the constructor. */
    private void setUp() {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancelPressed();
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                cancelPressed();
            }
        });
    }

    /**
     * Shows the dialog modally and returns OK or CANCEL when it is closed. A dialog that was
     * neither packed nor sized is packed first.
     */
    public int showDialog() {
        wireButtons();
        result = CANCEL;
        if (getWidth() == 0 || getHeight() == 0) {
            pack();
        }
        setLocationRelativeTo(getOwner());
        filterQueue = new FilterQueue();
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(filterQueue);
        try {
            setVisible(true);
        } finally {
            filterQueue.remove();
            filterQueue = null;
        }
        return result;
    }

    /** Hides and releases the dialog; showDialog then returns. */
    public void close() {
        setVisible(false);
        dispose();
    }

    /** Releases a dialog that could not be set up. */
    protected void destruct() {
        dispose();
    }

    /** OK: true closes the dialog. */
    public boolean onOk() {
        return true;
    }

    /** Cancel: true closes the dialog. */
    public boolean onCancel() {
        return true;
    }

    private void okPressed() {
        if (onOk()) {
            result = OK;
            close();
        }
    }

    private void cancelPressed() {
        if (onCancel()) {
            result = CANCEL;
            close();
        }
    }

    /**
     * Wired when the dialog is first shown, so that getOkButton of a subclass (which may create
     * its own button) is asked only once the subclass is built.
     */
    private void wireButtons() {
        if (buttonsWired) {
            return;
        }
        buttonsWired = true;
        ActionListener ok = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okPressed();
            }
        };
        if (searchScreen != null) {
            getSelectButton().addActionListener(ok);
        } else {
            getOkButton().addActionListener(ok);
        }
        if (cancelButton != null) {
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancelPressed();
                }
            });
        }
    }

    protected OkButton getOkButton() {
        if (okButton == null) {
            okButton = new OkButton();
        }
        return okButton;
    }

    protected CancelButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new CancelButton();
        }
        return cancelButton;
    }

    /**
     * Shows the text of every text key ("_Group.Name") set as the title, a label's or button's
     * text, a tooltip, a tab title, a titled border or a table header.
     */
    protected void localize() {
        setTitle(text(getTitle()));
        localize(getRootPane());
    }

    private void localize(Component c) {
        if (c instanceof JComponent) {
            JComponent jc = (JComponent) c;
            if (isKey(jc.getToolTipText())) {
                jc.setToolTipText(text(jc.getToolTipText()));
            }
            Border border = jc.getBorder();
            if (border instanceof TitledBorder && isKey(((TitledBorder) border).getTitle())) {
                ((TitledBorder) border).setTitle(text(((TitledBorder) border).getTitle()));
            }
        }
        if (c instanceof JLabel && isKey(((JLabel) c).getText())) {
            ((JLabel) c).setText(text(((JLabel) c).getText()));
        } else if (c instanceof AbstractButton && isKey(((AbstractButton) c).getText())) {
            ((AbstractButton) c).setText(text(((AbstractButton) c).getText()));
        } else if (c instanceof JTabbedPane) {
            JTabbedPane tabs = (JTabbedPane) c;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabs.setTitleAt(i, text(tabs.getTitleAt(i)));
                if (isKey(tabs.getToolTipTextAt(i))) {
                    tabs.setToolTipTextAt(i, text(tabs.getToolTipTextAt(i)));
                }
            }
        } else if (c instanceof JTable) {
            JTable table = (JTable) c;
            for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
                TableColumn column = table.getColumnModel().getColumn(i);
                if (column.getHeaderValue() instanceof String) {
                    column.setHeaderValue(text((String) column.getHeaderValue()));
                }
            }
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                localize(children[i]);
            }
        }
    }

    private static boolean isKey(String s) {
        return s != null && s.startsWith("_");
    }

    /**
     * Event filter: every mouse event for a component of this dialog, while showDialog runs, is
     * passed here with the dialog as target. This base dispatches it; a subclass may consume it
     * instead of calling this.
     */
    protected void filterEvent(Component target, AWTEvent event) {
        if (filterQueue != null) {
            filterQueue.forward(event);
        } else {
            ((Component) event.getSource()).dispatchEvent(event);
        }
    }

    private class FilterQueue extends EventQueue {

        protected void dispatchEvent(AWTEvent event) {
            if (event instanceof MouseEvent && belongsHere(((MouseEvent) event).getComponent())) {
                filterEvent(BaseDialog.this, event);
            } else {
                super.dispatchEvent(event);
            }
        }

        private boolean belongsHere(Component c) {
            return c == BaseDialog.this || (c != null && SwingUtilities.getWindowAncestor(c) == BaseDialog.this);
        }

        void forward(AWTEvent event) {
            super.dispatchEvent(event);
        }

        void remove() {
            pop();
        }
    }

    // ---------------------------------------------------------------- entry screen

    /**
     * The panel of the entry shown; the entry screen's subclass supplies it. This and
     * prepareEntry have package access, so that StandardDialog's subclasses do not inherit them:
     * code of SecuritiesDialog inside its CategoryDialog subclass reaches SecuritiesDialog's.
     */
    Component getDetailPanel() {
        return null;
    }

    /**
     * Puts the current getDetailPanel() into the dialog in place of the one shown before, with
     * the button bar below it.
     */
    void prepareEntry() {
        Container content = getContentPane();
        if (shownPanel != null) {
            content.remove(shownPanel);
        }
        shownPanel = getDetailPanel();
        content.add(shownPanel, BorderLayout.CENTER);
        if (navigationBar == null) {
            setTitle("_Dialoge.Erfassung");
            navigationBar = buildNavigationBar();
            content.add(navigationBar, BorderLayout.SOUTH);
        }
        content.validate();
        content.repaint();
    }

    /** The shown entry was deleted: its panel leaves the dialog. */
    protected void refreshAfterDelete() {
        if (shownPanel != null) {
            getContentPane().remove(shownPanel);
            shownPanel = null;
            getContentPane().validate();
            getContentPane().repaint();
        }
    }

    /** Keeps the dialog within the screen's usable area. */
    protected void packToMaxWindowSize() {
        Rectangle screen = getGraphicsConfiguration().getBounds();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
        int width = Math.min(getWidth(), screen.width - insets.left - insets.right);
        int height = Math.min(getHeight(), screen.height - insets.top - insets.bottom);
        setSize(width, height);
    }

    protected PushButton getNextButton() {
        if (nextButton == null) {
            nextButton = new PushButton();
            nextButton.setText("_Buttons.Weiter");
        }
        return nextButton;
    }

    protected PushButton getPreviousButton() {
        if (previousButton == null) {
            previousButton = new PushButton();
            previousButton.setText("_Buttons.Zurueck");
        }
        return previousButton;
    }

    /** New, Delete and Help on the left; Previous, Next, OK and Cancel on the right. */
    private JPanel buildNavigationBar() {
        PushButton newButton = new PushButton();
        newButton.setText("_Buttons.Neu");
        PushButton deleteButton = new PushButton();
        deleteButton.setText("_Buttons.Loeschen");
        PushButton helpButton = new PushButton();
        helpButton.setText("_Buttons.Hilfe");
        ActionListener navigation = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!(BaseDialog.this instanceof NavigationHandler)) {
                    return;
                }
                NavigationHandler handler = (NavigationHandler) BaseDialog.this;
                String command = e.getActionCommand();
                if ("next".equals(command)) {
                    handler.onForward();
                } else if ("previous".equals(command)) {
                    handler.onBack();
                } else if ("new".equals(command)) {
                    handler.onNew();
                } else if ("delete".equals(command)) {
                    handler.onDelete();
                } else if ("help".equals(command)) {
                    handler.onHelp();
                }
            }
        };
        wire(getNextButton(), "next", navigation);
        wire(getPreviousButton(), "previous", navigation);
        wire(newButton, "new", navigation);
        wire(deleteButton, "delete", navigation);
        wire(helpButton, "help", navigation);

        JPanel west = new JPanel(new FlowLayout(FlowLayout.LEFT));
        west.add(newButton);
        west.add(deleteButton);
        west.add(helpButton);
        JPanel east = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        east.add(getPreviousButton());
        east.add(getNextButton());
        east.add(getOkButton());
        east.add(getCancelButton());
        JPanel bar = new JPanel(new BorderLayout());
        bar.add(west, BorderLayout.WEST);
        bar.add(east, BorderLayout.EAST);
        return bar;
    }

    private static void wire(AbstractButton button, String command, ActionListener listener) {
        button.setActionCommand(command);
        button.addActionListener(listener);
    }

    // ---------------------------------------------------------------- search screen

    protected CheckBox getShareCheck() {
        searchScreen();
        return shareCheck;
    }

    protected CheckBox getFundCheck() {
        searchScreen();
        return fundCheck;
    }

    protected CheckBox getDerivativeCheck() {
        searchScreen();
        return derivativeCheck;
    }

    protected CheckBox getBondCheck() {
        searchScreen();
        return bondCheck;
    }

    protected InputField getValorNrField() {
        searchScreen();
        return valorNrField;
    }

    protected InputField getNameField() {
        searchScreen();
        return nameField;
    }

    protected ChoiceBox getCurrencyCombo() {
        searchScreen();
        return currencyCombo;
    }

    protected InputField getInterestField() {
        searchScreen();
        return interestField;
    }

    protected InputField getIssueDateField() {
        searchScreen();
        return issueDateField;
    }

    protected InputField getMaturityDateField() {
        searchScreen();
        return maturityDateField;
    }

    protected InputField getNominalField() {
        searchScreen();
        return nominalField;
    }

    protected InputField getQuantityField() {
        searchScreen();
        return quantityField;
    }

    protected InputField getPriceField() {
        searchScreen();
        return priceField;
    }

    /** Read-only line under the results that shows the selected hit's full name. */
    protected FormTextField getNameInfoField() {
        searchScreen();
        return nameInfoField;
    }

    protected ResultTable getResultTable() {
        searchScreen();
        return resultTable;
    }

    protected PushButton getSelectButton() {
        searchScreen();
        return selectButton;
    }

    protected PushButton getClearButton() {
        searchScreen();
        return clearButton;
    }

    /**
     * The name info field shows its tooltip through its own helper and left the shared tooltip
     * manager; the other components of the search screen keep it.
     */
    protected void addRemovedHelpers() {
        searchScreen();
        JComponent[] components = { valorNrField, nameField, currencyCombo, interestField, issueDateField,
                maturityDateField, resultTable };
        for (int i = 0; i < components.length; i++) {
            ToolTipManager.sharedInstance().registerComponent(components[i]);
        }
    }

    /** Builds the search screen once and makes it the dialog's content. */
    private void searchScreen() {
        if (searchScreen != null) {
            return;
        }
        shareCheck = checkBox("_Suche.Aktien");
        fundCheck = checkBox("_Suche.Fonds");
        derivativeCheck = checkBox("_Suche.Derivate");
        bondCheck = checkBox("_Suche.Obligationen");
        valorNrField = inputField(12);
        nameField = inputField(25);
        currencyCombo = new ChoiceBox();
        interestField = inputField(6);
        issueDateField = inputField(6);
        maturityDateField = inputField(6);
        nominalField = inputField(10);
        quantityField = inputField(10);
        priceField = inputField(10);
        nameInfoField = new FormTextField();
        resultTable = new ResultTable();
        selectButton = new PushButton();
        selectButton.setText("_Suche.Auswahl");
        clearButton = new PushButton();
        clearButton.setText("_Suche.Leeren");
        getOkButton().setText("_Kategorie.Suche");

        JPanel kinds = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
        kinds.add(shareCheck);
        kinds.add(fundCheck);
        kinds.add(derivativeCheck);
        kinds.add(bondCheck);

        JPanel criteria = new JPanel(new GridBagLayout());
        criteria.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = 4;
        c.anchor = GridBagConstraints.WEST;
        criteria.add(kinds, c);
        addPair(criteria, 1, 0, "_Wertschrift.ValorenNr", valorNrField);
        addPair(criteria, 1, 2, "_Wertschrift.Name", nameField);
        addPair(criteria, 2, 0, "_Wertschrift.Waehrung", currencyCombo);
        addPair(criteria, 2, 2, "_Wertschrift.Zinssatz", interestField);
        addPair(criteria, 3, 0, "_Wertschrift.Emission", issueDateField);
        addPair(criteria, 3, 2, "_Wertschrift.Rueckzahlung", maturityDateField);
        addPair(criteria, 4, 0, "_Wertschrift.Nennwert", nominalField);
        addPair(criteria, 4, 2, "_Wertschrift.Stueckzahl", quantityField);
        addPair(criteria, 5, 0, "_Wertschrift.Kurs", priceField);

        JScrollPane scroll = new JScrollPane(resultTable);
        scroll.setPreferredSize(new Dimension(800, 250));
        JPanel results = new JPanel(new BorderLayout(0, 5));
        results.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        results.add(scroll, BorderLayout.CENTER);
        results.add(nameInfoField, BorderLayout.SOUTH);

        JPanel west = new JPanel(new FlowLayout(FlowLayout.LEFT));
        west.add(clearButton);
        JPanel east = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        east.add(getOkButton());
        east.add(selectButton);
        east.add(getCancelButton());
        JPanel buttons = new JPanel(new BorderLayout());
        buttons.add(west, BorderLayout.WEST);
        buttons.add(east, BorderLayout.EAST);

        searchScreen = new JPanel(new BorderLayout());
        searchScreen.add(criteria, BorderLayout.NORTH);
        searchScreen.add(results, BorderLayout.CENTER);
        searchScreen.add(buttons, BorderLayout.SOUTH);
        setContentPane(searchScreen);
        setTitle("_Kategorie.Suche");
        localize();
    }

    private static CheckBox checkBox(String key) {
        CheckBox box = new CheckBox();
        box.setText(key);
        return box;
    }

    private static InputField inputField(int columns) {
        InputField field = new InputField();
        field.setColumns(columns);
        return field;
    }

    private static void addPair(JPanel panel, int row, int column, String labelKey, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.gridx = column;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 5, 2, 5);
        final FormLabel label = new FormLabel(labelKey);
        label.setLabelFor(field);
        panel.add(label, c);
        // A hidden field hides its label.
        field.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                label.setVisible(true);
            }

            public void componentHidden(ComponentEvent e) {
                label.setVisible(false);
            }
        });
        c.gridx = column + 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(field, c);
    }
}
