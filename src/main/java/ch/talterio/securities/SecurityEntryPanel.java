/*
 * Builds a Swing entry panel with a title bar on top and a three-tab pane below, for a security,
 * its changes and further remarks. Each component is built on first request by a create method
 * that caches it in a field, so every later call, from any method, returns the same instance. The
 * constructor triggers the whole build, and subclasses supply the row panels and the refresh step.
 * The confirm and cancel buttons get actions built from classes loaded by name and handed this
 * panel. save and reset act on the securities table and then call refresh.
 */
package ch.talterio.securities;

import ch.talterio.securities.actions.SecurityEntryListener;
import ch.talterio.securities.table.SecuritiesTable;
import ch.talterio.securities.table.SecuritiesTableModel;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.jfw.action.ActionFactory;
import ch.talterio.jfw.widgets.ActionButton;
import ch.talterio.jfw.widgets.EntryForm;
import ch.talterio.jfw.widgets.FieldLabel;
import ch.talterio.jfw.components.InputField;
import ch.talterio.jfw.widgets.BasePanel;
import ch.talterio.jfw.widgets.TitledPanel;
import ch.talterio.jfw.widgets.HintArea;
import ch.talterio.jfw.widgets.TitleBar;
import ch.talterio.jfw.widgets.SizeUtil;
import ch.talterio.jfw.widgets.ScrollPane;
import ch.talterio.jfw.widgets.WidgetSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

/**
 * Panel for entering a security, with tabs for the security, its changes and further details.
 */
public abstract class SecurityEntryPanel extends  BasePanel implements SecurityEntryListener
{
    /**
     * Each field below caches one component: null means it has not been built yet, and the
     * matching create method fills it on its first call and returns it on every later one.
     */
    private     BasePanel           toolbarPanel        = null;
    private     TitledPanel         upperButtons        = null;
    private     TitledPanel         lowerButtons        = null;
    private     BasePanel           centerPanel         = null;
    private     EntryTabbedPane     tabs                = null;
    private     ScrollPane          changesScroll       = null;
    private     BasePanel           bodyPanel           = null;
    private     EntryForm           entryPanel          = null;
    private     ScrollPane          spareScroll         = null;
    private     ScrollPane          securitiesScroll    = null;
    private     ScrollPane          otherScroll         = null;
    private     TitledPanel         changesHeader       = null;
    private     TitledPanel         changesBody         = null;
    private     BasePanel           buttonRowPanel      = null;
    private     ScrollPane          tableScroll         = null;
    private     SecuritiesTable     securitiesTable     = null;
    private     BasePanel           actionButtons       = null;
    private     ActionButton        confirmButton       = null;
    private     ActionButton        cancelButton        = null;
    private     BasePanel           securitiesPanel     = null;
    private     TitledPanel         otherHeader         = null;
    private     TitledPanel         otherBody           = null;
    private     TitleBar            titleBar            = null;
    private     HintArea            hintArea            = null;
    private     BasePanel           changesFieldsPanel  = null;
    private     FieldLabel          priorEndLabel       = null;
    private     FieldLabel          calculatedEndLabel  = null;
    private     InputField          priorEndField       = null;
    private     InputField          calculatedEndField  = null;
    private     FieldLabel          taxYearAdditionsLabel = null;
    private     InputField          taxYearAdditionsField = null;
    private     InputField          recordedEndField    = null;
    private     InputField          differenceField     = null;
    private     FieldLabel          recordedEndLabel    = null;
    private     FieldLabel          differenceLabel     = null;
    private     BasePanel           bottomPanel         = null;

    /**
     * Creates a new SecurityEntryPanel
     */
    public SecurityEntryPanel()
    {
        super();
        // Builds the whole component tree now. Every create method runs here, including the
        // abstract createRowPanel and any overridden protected ones, before a subclass's own field
        // initializers or constructor body have run.
        initLayout();
    }
    
    /**
     * Called after the table entries were saved or reset.
     */
    protected abstract void refresh();
    
    private void initLayout()
    {
        // BorderLayout lets the tabbed pane in CENTER take all space left over below the title
        // bar.
        setLayout(new BorderLayout());
        add(createTitleBar(), BorderLayout.NORTH);
        add(createTabbedPane(), BorderLayout.CENTER);
    }
    
    /**
     * Factory method for the row panels of this panel.
     * 
     * @param 	index		the row index:
     * <dl><dd>0<dd>upper row of the button bar on the securities tab</dd>
     * 		<dd>1<dd>lower row of the button bar on the securities tab</dd>
     * 		<dd>2<dd>row in the center of the securities tab</dd>
     * 		<dd>3<dd>header row of the changes tab and of the other tab</dd>
     * 		</dl>
     */
    protected abstract TitledPanel createRowPanel(int index);
    
    
    /**
     * Lays out the two button rows of the security tab in a single-column GridBagLayout, with the
     * upper row at gridy 0 and the lower row at gridy 1.
     */
    private BasePanel createButtonBar()
    {
        if (toolbarPanel == null)
        {
            GridBagConstraints upper = new GridBagConstraints();
            upper.fill = GridBagConstraints.HORIZONTAL;
            upper.gridx = 0;
            upper.gridy = 0;
            // The upper row's weightx of 1 gives the single column all spare width; because both
            // rows fill horizontally, both stretch across that column.
            upper.weightx = 1;
            upper.weighty = 0;
            upper.anchor = GridBagConstraints.NORTHWEST;
            
            GridBagConstraints lower = new GridBagConstraints();
            lower.fill = GridBagConstraints.HORIZONTAL;
            lower.gridx = 0;
            lower.gridy = 1;
            lower.weightx = 0;
            lower.weighty = 0;
            lower.anchor = GridBagConstraints.NORTHWEST;
            lower.ipadx = 0;
            lower.ipady = 0;
            
            toolbarPanel = new BasePanel();
            toolbarPanel.setOpaque(false);
            toolbarPanel.setLayout(new GridBagLayout());
            toolbarPanel.add(createUpperButtons(), upper);
            toolbarPanel.add(createLowerButtons(), lower);
        }
        return toolbarPanel;
    }
    
    private TitledPanel createUpperButtons()
    {
        if (upperButtons == null)
        {
            // Left alignment with zero gaps packs the row's buttons edge to edge from the left.
            FlowLayout flow = new FlowLayout();
            flow.setAlignment(FlowLayout.LEFT);
            flow.setVgap(0);
            flow.setHgap(0);
            
            // The subclass supplies the panel for index 0, but its layout and opacity are replaced
            // here, so any layout it set is lost.
            upperButtons = createRowPanel(0);
            upperButtons.setOpaque(false);
            upperButtons.setLayout(flow);
        }
        return upperButtons;
    }
    
    private TitledPanel createLowerButtons()
    {
        if (lowerButtons == null)
        {
            FlowLayout flow = new FlowLayout();
            flow.setAlignment(FlowLayout.LEFT);
            flow.setVgap(0);
            flow.setHgap(0);
            
            // Same treatment as the upper row, for index 1.
            lowerButtons = createRowPanel(1);
            lowerButtons.setOpaque(false);
            lowerButtons.setLayout(flow);
        }
        return lowerButtons;
    }
    
    private BasePanel createCenterPanel()
    {
        if (centerPanel == null)
        {
            // weighty 1 with anchor NORTH keeps the entry form at the top of its cell, leaving any
            // extra height empty below it; fill HORIZONTAL stretches only its width.
            GridBagConstraints base = new GridBagConstraints();
            base.fill = GridBagConstraints.HORIZONTAL;
            base.gridx = 0;
            base.gridy = 0;
            base.weightx = 1;
            base.weighty = 1;
            base.anchor = GridBagConstraints.NORTH;
            
            centerPanel = new BasePanel();
            centerPanel.setOpaque(false);
            centerPanel.setLayout(new GridBagLayout());
            centerPanel.add(createEntryPanel(), base);
        }
        return centerPanel;
    }
    
    /**
     * Returns the tabbed pane with the security, changes and other tabs.
     */
    protected EntryTabbedPane createTabbedPane()
    {
        if (tabs == null)
        {
            // Tabs are added in a fixed order (security 0, changes 1, other 2), and
            // getSelectedPanel relies on these indexes.
            tabs = new EntryTabbedPane();
            tabs.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            // Tab titles are passed as message keys exactly as they stand.
            tabs.addTab("_Dialoge.Wertpapier", null, createSecuritiesTab(), null);
            tabs.addTab("_Dialoge.Veraenderungen", null, createChangesTab(), null);
            tabs.addTab("_Dialoge.Weiteres", null, createOtherTab(), null);
        }
        return tabs;
    }
    
    /**
     * Returns the scrolled content of the changes tab.
     */
    protected ScrollPane createChangesTab()
    {
        // Header row on top and the changes body filling the rest, wrapped in a borderless scroll
        // pane.
        if (changesScroll == null)
        {
            BasePanel body = new BasePanel();
            body.setOpaque(true);
            body.setLayout(new BorderLayout());
            body.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            
            body.add(createChangesHeader(), BorderLayout.NORTH);
            body.add(createChangesBody(), BorderLayout.CENTER);
            
            changesScroll = new ScrollPane();
            changesScroll.setBorder(null);
            changesScroll.setViewportView(body);
        }
        return changesScroll;
    }
    
    private BasePanel createBodyPanel()
    {
        if (bodyPanel == null)
        {
            // fill BOTH with weights of 1 gives the center panel the whole cell of this body
            // panel.
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.insets = new Insets(0, 0, 0, 0);
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1;
            constraints.weighty = 1;
            constraints.gridx = 0;
            
            bodyPanel = new BasePanel();
            bodyPanel.setLayout(new GridBagLayout());
            bodyPanel.setOpaque(false);
            bodyPanel.add(createCenterPanel(), constraints);
        }
        return bodyPanel;
    }
    
    /**
     * Returns the entry form shown in the other tab.
     */
    protected EntryForm createEntryPanel()
    {
        // Built on first call. The same form ends up on the other tab, through centerPanel,
        // bodyPanel and otherBody.
        if (entryPanel == null)
            entryPanel = new EntryForm();
        return entryPanel;
    }
    
    /**
     * Returns the scrolled content of the security tab.
     */
    private ScrollPane createSecuritiesTab()
    {
        if (securitiesScroll == null)
        {
            // Button bar on top, securities panel in the middle, hint area at the bottom, all
            // inside a scroll pane so the tab scrolls when the dialog is small.
            BasePanel body = new BasePanel();
            body.setLayout(new BorderLayout());
            body.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            
            body.add(createButtonBar(), BorderLayout.NORTH);
            body.add(createSecuritiesPanel(), BorderLayout.CENTER);
            body.add(createHintArea(), BorderLayout.SOUTH);
            
            securitiesScroll = new ScrollPane();
            securitiesScroll.setBorder(null);
            securitiesScroll.setViewportView(body);
        }
        return securitiesScroll;
    }
    
    /**
     * Returns the scrolled content of the other tab.
     */
    private ScrollPane createOtherTab()
    {
        if (otherScroll == null)
        {
            // Same structure as the changes tab: header row on top and a titled body below.
            BasePanel body = new BasePanel();
            body.setOpaque(true);
            body.setLayout(new BorderLayout());
            body.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            
            body.add(createOtherHeader(), BorderLayout.NORTH);
            body.add(createOtherBody(), BorderLayout.CENTER);
            
            otherScroll = new ScrollPane();
            otherScroll.setBorder(null);
            otherScroll.setViewportView(body);
        }
        return otherScroll;
    }
    
    /**
     * Returns the panel with the labels and fields of the stock figures on the changes tab.
     */
    protected BasePanel createChangesFieldsPanel()
    {
        // Two-column grid: labels in column 0 and right-aligned fields in column 1. Rows run 0
        // prior end, 1 tax year additions, 2 calculated end, 3 recorded end, 4 difference.
        if (changesFieldsPanel == null)
        {
            GridBagConstraints calculatedEndFieldConstraints = new GridBagConstraints();
            calculatedEndFieldConstraints.fill = GridBagConstraints.NONE;
            calculatedEndFieldConstraints.gridy = 2;
            calculatedEndFieldConstraints.weightx = 0;
            calculatedEndFieldConstraints.insets = new Insets(0, 5, 5, 0);
            calculatedEndFieldConstraints.anchor = GridBagConstraints.WEST;
            calculatedEndFieldConstraints.gridx = 1;
            
            GridBagConstraints recordedEndFieldConstraints = new GridBagConstraints();
            recordedEndFieldConstraints.fill = GridBagConstraints.NONE;
            recordedEndFieldConstraints.gridy = 3;
            // Recorded end and difference use weightx 1, so column 1 takes the spare width. With
            // fill NONE and anchor WEST, the fields keep their preferred width and sit at the left
            // of that column.
            recordedEndFieldConstraints.weightx = 1;
            recordedEndFieldConstraints.insets = new Insets(0, 5, 5, 0);
            recordedEndFieldConstraints.anchor = GridBagConstraints.WEST;
            recordedEndFieldConstraints.gridx = 1;
            
            GridBagConstraints differenceFieldConstraints = new GridBagConstraints();
            differenceFieldConstraints.fill = GridBagConstraints.NONE;
            differenceFieldConstraints.gridy = 4;
            differenceFieldConstraints.weightx = 1;
            differenceFieldConstraints.insets = new Insets(0, 5, 5, 0);
            differenceFieldConstraints.anchor = GridBagConstraints.WEST;
            differenceFieldConstraints.gridx = 1;
            
            GridBagConstraints taxYearAdditionFieldConstraints = new GridBagConstraints();
            taxYearAdditionFieldConstraints.fill = GridBagConstraints.NONE;
            taxYearAdditionFieldConstraints.gridy = 1;
            taxYearAdditionFieldConstraints.weightx = 0;
            taxYearAdditionFieldConstraints.insets = new Insets(0, 5, 5, 0);
            taxYearAdditionFieldConstraints.anchor = GridBagConstraints.WEST;
            taxYearAdditionFieldConstraints.gridx = 1;
            
            GridBagConstraints calculatedEndLabelConstraints = new GridBagConstraints();
            calculatedEndLabelConstraints.gridx = 0;
            calculatedEndLabelConstraints.anchor = GridBagConstraints.WEST;
            calculatedEndLabelConstraints.gridy = 2;
            calculatedEndLabelConstraints.insets = new Insets(0, 0, 5, 0);
            
            GridBagConstraints taxYearAdditionLabelConstraints = new GridBagConstraints();
            taxYearAdditionLabelConstraints.anchor = GridBagConstraints.WEST;
            taxYearAdditionLabelConstraints.gridx = 0;
            taxYearAdditionLabelConstraints.gridy = 1;
            taxYearAdditionLabelConstraints.insets = new Insets(0, 0, 5, 0);
            
            GridBagConstraints priorEndFieldConstraints = new GridBagConstraints();
            priorEndFieldConstraints.fill = GridBagConstraints.NONE;
            priorEndFieldConstraints.gridy = 0;
            priorEndFieldConstraints.weightx = 0;
            priorEndFieldConstraints.insets = new Insets(0, 5, 5, 0);
            priorEndFieldConstraints.anchor = GridBagConstraints.WEST;
            priorEndFieldConstraints.gridx = 1;
            
            // No gridx or gridy is set here, so both stay RELATIVE. Since this label is the first
            // component added, it lands at column 0, row 0; adding another component before it
            // would move it.
            GridBagConstraints priorEndLabelConstraints = new GridBagConstraints();
            priorEndLabelConstraints.anchor = GridBagConstraints.WEST;
            priorEndLabelConstraints.insets = new Insets(0, 0, 5, 0);
            
            // Unlike the other labels, rows 3 and 4 have no bottom inset, so the gap below them
            // comes from their fields' insets.
            GridBagConstraints recordedEndLabelConstraints = new GridBagConstraints();
            recordedEndLabelConstraints.gridx = 0;
            recordedEndLabelConstraints.anchor = GridBagConstraints.WEST;
            recordedEndLabelConstraints.gridy = 3;
            
            GridBagConstraints differenceLabelConstraints = new GridBagConstraints();
            differenceLabelConstraints.gridx = 0;
            differenceLabelConstraints.anchor = GridBagConstraints.WEST;
            differenceLabelConstraints.gridy = 4;
            
            // setLabelFor receives the cached field, the same instance later added to this panel,
            // so label and field stay linked.
            this.differenceLabel = new FieldLabel();
            this.differenceLabel.setLabelFor(createDifferenceField());
            this.differenceLabel.setText("_Veraenderungen.Differenz");
            this.recordedEndLabel = new FieldLabel();
            this.recordedEndLabel.setLabelFor(createRecordedEndField());
            this.recordedEndLabel.setText("_Veraenderungen.EndbestandErfasst");
            taxYearAdditionsLabel = new FieldLabel();
            taxYearAdditionsLabel.setText("_Veraenderungen.ZuAbgaengeSteuerjahr");
            taxYearAdditionsLabel.setLabelFor(createTaxYearAdditionsField());
            this.calculatedEndLabel = new FieldLabel();
            this.calculatedEndLabel.setLabelFor(createCalculatedEndField());
            this.calculatedEndLabel.setText("_Veraenderungen.EndbestandRechnerisch");
            
            changesFieldsPanel = new BasePanel();
            changesFieldsPanel.setLayout(new GridBagLayout());
            changesFieldsPanel.setOpaque(false);
            // createPriorEndLabel calls createPriorEndField itself, so the label is linked to the
            // same field instance added two lines below.
            changesFieldsPanel.add(createPriorEndLabel(), priorEndLabelConstraints);
            changesFieldsPanel.add(this.calculatedEndLabel, calculatedEndLabelConstraints);
            changesFieldsPanel.add(createPriorEndField(), priorEndFieldConstraints);
            changesFieldsPanel.add(createCalculatedEndField(), calculatedEndFieldConstraints);
            changesFieldsPanel.add(taxYearAdditionsLabel, taxYearAdditionLabelConstraints);
            changesFieldsPanel.add(createTaxYearAdditionsField(), taxYearAdditionFieldConstraints);
            changesFieldsPanel.add(createRecordedEndField(), recordedEndFieldConstraints);
            changesFieldsPanel.add(createDifferenceField(), differenceFieldConstraints);
            changesFieldsPanel.add(this.recordedEndLabel, recordedEndLabelConstraints);
            changesFieldsPanel.add(this.differenceLabel, differenceLabelConstraints);
        }
        return changesFieldsPanel;
    }
    
    /**
     * Creates the label for the end value (prior tax year).
     */
    protected FieldLabel createPriorEndLabel()
    {
        if (priorEndLabel == null)
        {
            // The field is created, or fetched from the cache, before the label links to it.
            priorEndLabel = new FieldLabel();
            priorEndLabel.setLabelFor(createPriorEndField());
            priorEndLabel.setText("_Veraenderungen.EndbestandVorjahr");
        }
        return priorEndLabel;
    }
    
    /**
     * Creates the end value field (prior tax year).
     */
    protected InputField createPriorEndField()
    {
        if (priorEndField == null)
        {
            priorEndField = new InputField();
            priorEndField.setHorizontalAlignment(SwingConstants.RIGHT);
            // The nested createPriorEndField call returns the field assigned just above instead of
            // building a new one. Moving the assignment after this call would make it recurse
            // without end.
            priorEndField.setPreferredSize(SizeUtil.preferredSize(createPriorEndField(), 20));
        }
        return priorEndField;
    }
    
    /**
     * Creates the calculated end value field.
     */
    protected InputField createCalculatedEndField()
    {
        if (calculatedEndField == null)
        {
            calculatedEndField = new InputField();
            calculatedEndField.setHorizontalAlignment(SwingConstants.RIGHT);
            // Same self-call pattern as the prior end field; it works only because the field is
            // assigned first.
            calculatedEndField.setPreferredSize(SizeUtil.preferredSize(createCalculatedEndField(), 20));
        }
        return calculatedEndField;
    }
    
    /**
     * Creates the tax year additions field.
     */
    protected InputField createTaxYearAdditionsField()
    {
        if (taxYearAdditionsField == null)
        {
            taxYearAdditionsField = new InputField();
            taxYearAdditionsField.setHorizontalAlignment(SwingConstants.RIGHT);
            // Same self-call pattern; the field must be assigned before this line.
            taxYearAdditionsField.setPreferredSize(SizeUtil.preferredSize(createTaxYearAdditionsField(), 20));
        }
        return taxYearAdditionsField;
    }
    
    /**
     * Creates the recorded end value field.
     */
    protected InputField createRecordedEndField()
    {
        if (recordedEndField == null)
        {
            recordedEndField = new InputField();
            recordedEndField.setHorizontalAlignment(SwingConstants.RIGHT);
            // Same self-call pattern; the field must be assigned before this line.
            recordedEndField.setPreferredSize(SizeUtil.preferredSize(createRecordedEndField(), 20));
        }
        return recordedEndField;
    }
    
    /**
     * Creates the difference field.
     */
    protected InputField createDifferenceField()
    {
        if (differenceField == null)
        {
            differenceField = new InputField();
            differenceField.setHorizontalAlignment(SwingConstants.RIGHT);
            // Same self-call pattern; the field must be assigned before this line.
            differenceField.setPreferredSize(SizeUtil.preferredSize(createDifferenceField(), 20));
        }
        return differenceField;
    }
    
    /**
     * Returns the header row of the changes tab.
     */
    private TitledPanel createChangesHeader()
    {
        if (changesHeader == null)
        {
            FlowLayout flow = new FlowLayout();
            flow.setHgap(0);
            flow.setAlignment(FlowLayout.LEFT);
            flow.setVgap(0);
            
            // Index 3 is also requested for the other tab's header, so each tab's header comes
            // from a separate createRowPanel call.
            changesHeader = createRowPanel(3);
            changesHeader.setLayout(flow);
            changesHeader.setOpaque(false);
        }
        return changesHeader;
    }
    
    /**
     * Returns the changes body panel.
     */
    private TitledPanel createChangesBody()
    {
        if (changesBody == null)
        {
            // The stock figure fields go on top. The bottom panel, with buttons and table, takes
            // the remaining space in CENTER.
            changesBody = new TitledPanel("_Wertschrift.Veraenderungen");
            changesBody.setOpaque(false);
            changesBody.setLayout(new BorderLayout());
            
            changesBody.add(createChangesFieldsPanel(), BorderLayout.NORTH);
            changesBody.add(createBottomPanel(), BorderLayout.CENTER);
        }
        return changesBody;
    }
    
    private BasePanel createButtonRowPanel()
    {
        if (buttonRowPanel == null)
        {
            FlowLayout flow = new FlowLayout();
            flow.setHgap(0);
            // Right alignment puts the confirm and cancel pair at the right edge above the table.
            flow.setAlignment(FlowLayout.RIGHT);
            flow.setVgap(0);
            
            buttonRowPanel = new BasePanel();
            buttonRowPanel.setOpaque(false);
            buttonRowPanel.setLayout(flow);
            buttonRowPanel.add(createActionButtons(), null);
        }
        return buttonRowPanel;
    }
    
    private ScrollPane createTableScroll()
    {
        if (tableScroll == null)
        {
            tableScroll = new ScrollPane();
            tableScroll.setOpaque(false);
            // A preferred width of 0 leaves the width to the enclosing BorderLayout; 100 is the
            // preferred height in pixels.
            tableScroll.setPreferredSize(new Dimension(0, 100));
            tableScroll.setViewportView(createTable());
            // The table is not opaque, so the viewport's white background is what shows behind its
            // rows.
            tableScroll.getViewport().setBackground(Color.WHITE);
        }
        return tableScroll;
    }
    
    /**
     * Returns the securities table.
     */
    protected SecuritiesTable createTable()
    {
        if (securitiesTable == null)
        {
            securitiesTable = new SecuritiesTable();
            securitiesTable.setOpaque(false);
        }
        return securitiesTable;
    }
    
    private BasePanel createActionButtons()
    {
        if (actionButtons == null)
        {
            // One row, two columns with a 2 px gap give the confirm and cancel buttons equal
            // widths.
            GridLayout gridLayout = new GridLayout();
            gridLayout.setRows(1);
            gridLayout.setHgap(2);
            gridLayout.setColumns(2);
            
            actionButtons = new BasePanel();
            actionButtons.setOpaque(false);
            actionButtons.setLayout(gridLayout);
            actionButtons.add(createConfirmButton(), null);
            actionButtons.add(createCancelButton(), null);
        }
        return actionButtons;
    }
    
    /**
     * Returns the confirmation button shown above the securities table.
     */
    protected ActionButton createConfirmButton()
    {
        if (confirmButton == null)
        {
            confirmButton = new ActionButton();
            // The action class is loaded by name only on the first call and kept in a static field
            // shared by every instance. The action is built with this panel as its only argument.
            // A missing class surfaces as NoClassDefFoundError during construction.
            confirmButton.setAction(ActionFactory.create(confirmActionClass == null ? (confirmActionClass = loadClass("ch.talterio.I.E.C")) : confirmActionClass, new Object[] { this}));
        }
        return confirmButton;
    }
    
    /**
     * Returns the cancel button shown above the securities table.
     */
    protected ActionButton createCancelButton()
    {
        if (cancelButton == null)
        {
            cancelButton = new ActionButton();
            // Same lazy class loading as the confirm button, cached in its own static field.
            cancelButton.setAction(ActionFactory.create(cancelActionClass == null ? (cancelActionClass = loadClass("ch.talterio.I.E.D")) : cancelActionClass, new Object[] { this}));
        }
        return cancelButton;
    }
    
    /**
     * Returns the panel for entering securities.
     */
    protected BasePanel createSecuritiesPanel()
    {
        if (securitiesPanel == null)
        {
            securitiesPanel = new BasePanel();
            securitiesPanel.setOpaque(false);
            securitiesPanel.setLayout(new BorderLayout());
            // The subclass supplies the panel for index 2, and it fills the whole securities
            // panel; its opacity is forced off.
            TitledPanel securitiesHeader = createRowPanel(2);
            securitiesHeader.setOpaque(false);
            securitiesPanel.add(securitiesHeader, BorderLayout.CENTER);
        }
        return securitiesPanel;
    }
    
    protected BasePanel getSelectedPanel()
    {
        // Index 0 returns the securities panel and index 1 returns the button-and-table panel of
        // the changes tab. Index 2, or -1 with no tab selected, returns null, so callers must
        // handle null.
        if (tabs.getSelectedIndex() == 0)
            return createSecuritiesPanel();
        else if (tabs.getSelectedIndex() == 1)
            return createBottomPanel();
        return null;
    }
    
    /**
     * Returns the hint area shown at the bottom of the security tab.
     */
    protected HintArea createHintArea()
    {
        if (hintArea == null)
        {
            hintArea = new HintArea();
            hintArea.setTitle("_Allgemein.Hinweis");
            // The nested createHintArea call returns the instance assigned just above, so no
            // second area is built.
            createHintArea().setDefaultBehavior(3);
            // Runs during construction, so the controller singleton and its context must already
            // be available when this panel is created.
            if (WertschriftenController.getInstance().getAccountType() == 8)
            {
                double limit = WertschriftenController.getInstance().getContext().getAmount();
                // The hint is filled only for account type 8 with a positive amount. For example,
                // an amount of 1500.0 is formatted into the message, while 0.0 or a negative
                // amount leaves the area with only its title.
                if (limit > 0.0)
                {
                    String hint = ch.talterio.jfw.Messages.getInstance().format("_Hinweis.Grabfonds", new Double[] { new Double(limit)});
                    createHintArea().setText(hint);
                    createHintArea().setRows(2);
                    createHintArea().setColumns(50);
                    // The hint is shown two rows by fifty columns and made read-only.
                    createHintArea().setBehavior(WidgetSupport.READ_ONLY);
                }
            }
        }
        return hintArea;
    }
    
    private TitledPanel createPlaceholder()
    {
        return null;
    }

    /**
     * Returns the header row of the other tab.
     */
    private TitledPanel createOtherHeader()
    {
        if (otherHeader == null)
        {
            // Left-aligned flow with zero gaps, matching the changes tab header.
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setHgap(0);
            flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
            flowLayout.setVgap(0);
            otherHeader = createRowPanel(3);
            otherHeader.setLayout(flowLayout);
            otherHeader.setOpaque(false);
        }
        return otherHeader;
    }
    
    /**
     * Returns the body of the other tab.
     */
    private TitledPanel createOtherBody()
    {
        if (otherBody == null)
        {
            // Adding the body panel in NORTH keeps the entry form at its preferred height at the
            // top, rather than stretched over the tab.
            otherBody = new TitledPanel();
            otherBody.setLayout(new BorderLayout());
            otherBody.setOpaque(false);
            otherBody.setTitle("_Wertschrift.Bemerkungen");
            otherBody.add(createBodyPanel(), BorderLayout.NORTH);
        }
        return otherBody;
    }

    /**
     * Returns the title bar on the top of the dialog.
     */
    protected TitleBar createTitleBar()
    {
        if (titleBar == null)
        {
            titleBar = new TitleBar();
            // The title is a message key, like the tab titles.
            titleBar.setTitle("_Dialoge.Erfassung");
        }
        return titleBar;
    }

    private BasePanel createBottomPanel()
    {
        if (bottomPanel == null)
        {
            BorderLayout borderLayout = new BorderLayout();
            borderLayout.setHgap(0);
            // The 5 px vertical gap separates the button row from the table below it.
            borderLayout.setVgap(5);
            
            bottomPanel = new BasePanel();
            bottomPanel.setOpaque(false);
            bottomPanel.setLayout(borderLayout);
            bottomPanel.add(createButtonRowPanel(), BorderLayout.NORTH);
            bottomPanel.add(createTableScroll(), BorderLayout.CENTER);
        }
        return bottomPanel;
    }

    /**
     * Commits the entries of the table model and refreshes the panel.
     */
    public void save()
    {
        ((SecuritiesTableModel) createTable().getModel()).getEntries().commit();
        // refresh runs only after the commit above returns. The line above needs the table model
        // to be a SecuritiesTableModel; any other model makes the cast throw ClassCastException,
        // and refresh is then skipped.
        refresh();
    }

    /**
     * Clears the table and refreshes the panel.
     */
    public void reset()
    {
        // Clears the table first, so refresh sees the emptied table.
        createTable().clear();
        refresh();
    }
    /**
     * Shared by every instance and null until the first confirm button is built; after that, the
     * loaded class is reused.
     */
    static Class confirmActionClass;
    static Class cancelActionClass;
    // Loads an action class by name; the result is cached in the fields above
    static Class loadClass(String name)
    {
        try
        {
            // Class.forName loads the class and runs its static initializers on first use.
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // Wraps the checked exception in an Error so callers need no throws clause; initCause
            // keeps the original cause, and the cast is needed because initCause returns
            // Throwable.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
