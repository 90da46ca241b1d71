/*
 * Builds a titled Swing form section showing the tax values of a security position as a grid of
 * labels, input fields, two choice boxes, two column captions and one action button. The
 * constructor calls initialize, which adds the grid from getPanel. getPanel calls the component
 * getters, and each getter creates its component once and returns that same instance afterwards,
 * so the grid and callers of the public getters share every placed component. The
 * PositionFormFields methods return some placed components under other names, and return new,
 * unplaced components for fields this form does not show.
 */
package ch.talterio.securities2;

import ch.talterio.copy.LocaleKeys;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.jfw.Messages;
import ch.talterio.jfw.widgets.ActionButton;
import ch.talterio.jfw.widgets.BasePanel;
import ch.talterio.jfw.components.CaptionLabel;
import ch.talterio.jfw.components.ComponentSizes;
import ch.talterio.jfw.widgets.FieldLabel;
import ch.talterio.jfw.components.InputField;
import ch.talterio.jfw.ui.TextLabel;
import ch.talterio.jfw.widgets.TitledPanel;
import ch.talterio.securities.controls.ChoiceBox;
import ch.talterio.types.codes.HitKind;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * Panel with the tax value fields of a security position.
 */
public class SecurityValuePanel extends TitledPanel implements PositionFormFields
{
    /**
     * Inner grid holding the placed components; stays null until getPanel first builds it and is
     * reused after that.
     */
    private BasePanel panel = null;

    /**
     * Created by getNominalCombo; placed at column 0, row 2 as the caption of quantityField.
     */
    private TextLabel quantityLabel = null;

    /**
     * Created by getTaxTypeCombo; its text is chosen once, from the controller's category at
     * creation time.
     */
    private TextLabel nominalLabel = null;

    /**
     * Created by getStatusCombo; placed at column 3, row 2 beside the unit tax value field.
     */
    private TextLabel unitTaxValueLabel = null;

    /**
     * Created by getRateLabel; placed at column 3, row 3 before expenseField.
     */
    private FieldLabel expenseLabel = null;

    /**
     * Created by getKontoNrLabel; placed at column 5, row 2 before totalField.
     */
    private FieldLabel totalLabel = null;

    /**
     * Built inline by getPanel rather than by a getter, so it stays null until the grid exists.
     */
    private FieldLabel currencyLabel = null;

    /**
     * Also built inline by getPanel; it labels priceField although the two sit two columns apart.
     */
    private FieldLabel priceLabel = null;

    /**
     * Created by getQuantityField and returned by getQuantityInput; column 1, row 2.
     */
    private InputField quantityField = null;

    /**
     * Created by getNameField and returned by getAmountField; column 7, row 2.
     */
    private InputField amountField = null;

    /**
     * Created by getCurrencyPicker; column 4, row 1.
     */
    private ChoiceBox currencyField = null;

    /**
     * Created by getKontoNrField; column 7, row 1.
     */
    private InputField priceField = null;

    /**
     * Created by getCountryField and returned by getUnitTaxValueInput; column 4, row 2.
     */
    private InputField unitTaxValueField = null;

    /**
     * Built inline by getPanel; labels typeField.
     */
    private FieldLabel typeLabel = null;

    /**
     * Created by getTypeField and also returned by getValueKindCombo; spans columns 1 and 2 of row
     * 1.
     */
    private ChoiceBox typeField = null;

    /**
     * Created by getArtField; column 6, row 2, under the foreign-currency caption.
     */
    private InputField totalField = null;

    /**
     * Created by getPercentField; spans columns 1 and 2 of row 3.
     */
    private InputField nominalField = null;

    /**
     * Created by getNoteField; column 4, row 3.
     */
    private InputField expenseField = null;

    /**
     * Created by getDateChooser and also returned by getCurrencyCombo; heads column 6 in row 0.
     */
    private CaptionLabel currencyCaption = null;

    /**
     * Created by getEndDateChooser; heads column 7 in row 0.
     */
    private CaptionLabel chfCaption = null;

    /**
     * Created by getInfoButton and returned by getActionButton; column 2, row 2.
     */
    private ActionButton infoButton = null;

    /**
     * Created by getFeeLabel; column 5, row 3.
     */
    private FieldLabel bookValueLabel = null;

    /**
     * Created by getRateField; column 7, row 3.
     */
    private InputField bookValueField = null;

    /**
     * @param title the panel title
     */
    public SecurityValuePanel(String title)
    {
        // The superclass must be set up with the title before initialize adds the grid to it.
        super(title);
        initialize();
    }

    /**
     * Creates the panel titled with the tax value date.
     */
    public SecurityValuePanel()
    {
        // The default title is the message for the tax-value key, formatted with the valuation
        // date from LocaleKeys as its one argument.
        this(Messages.getInstance().format("_Wertschrift.SteuerwertPer", //$NON-NLS-1$
                new String[]
                {
                    LocaleKeys.getValuationDate()
                }));
    }

    /**
     * Adds the grid with null constraints, so its placement depends only on the layout TitledPanel
     * uses.
     */
    private void initialize()
    {
        add(getPanel(), null);
    }

    /**
     * This method initializes panel
     * 
     * @return ch.talterio.jfw.components.BasePanel
     */
    private BasePanel getPanel()
    {
        // Builds the grid on the first call only; later calls return the same panel, so no
        // component or constraint is ever added twice. Row 0 holds the two captions over columns 6
        // and 7. Rows 1 to 3 hold label and field pairs at columns 0/1, 3/4 and 5 with 6 or 7.
        // Column 7 carries the values under the CHF caption.
        if (panel == null)
        {
            // These two constraints put the captions in row 0 above columns 6 and 7, heading the
            // value fields below them.
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 6;
            gridBagConstraints18.insets = new Insets(0, 5, 4, 0);
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.gridy = 0;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 7;
            gridBagConstraints17.insets = new Insets(0, 5, 4, 0);
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.gridy = 0;
            // This is the only constraint with weightx 1.0, so column 7 takes all extra horizontal
            // width. With fill VERTICAL and anchor WEST, the book value field keeps its preferred
            // width and stays at the left of that widened cell. Columns 0 to 6 keep their natural
            // widths.
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints16.gridy = 3;
            gridBagConstraints16.weightx = 1.0;
            gridBagConstraints16.insets = new Insets(0, 5, 4, 0);
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.gridx = 7;
            // A left inset of 15 on the label columns 3 and 5 separates the three label and field
            // groups; fields use 5 and the column 0 labels use 0.
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 5;
            gridBagConstraints15.insets = new Insets(0, 15, 4, 0);
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.gridy = 3;
            // The info button sits in column 2, right of the quantity field. Anchor NORTH and no
            // bottom inset keep it at the top of its row.
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 2;
            gridBagConstraints14.anchor = GridBagConstraints.NORTH;
            gridBagConstraints14.insets = new Insets(0, 3, 0, 0);
            gridBagConstraints14.gridy = 2;
            // gridwidth 2 lets the nominal field span columns 1 and 2, covering the width the info
            // button takes in row 2.
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.gridy = 3;
            gridBagConstraints13.weightx = 0.0;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(0, 5, 4, 0);
            gridBagConstraints13.gridwidth = 2;
            gridBagConstraints13.gridx = 1;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.insets = new Insets(0, 0, 5, 0);
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.gridy = 3;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.NONE;
            gridBagConstraints11.gridy = 2;
            gridBagConstraints11.weightx = 0.0;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(0, 5, 4, 0);
            gridBagConstraints11.gridx = 6;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(0, 5, 4, 0);
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.weightx = 0.0;
            gridBagConstraints10.gridwidth = 2;
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 1;
            gridBagConstraints9.insets = new Insets(0, 0, 4, 0);
            // setLabelFor calls getTypeField, so typeField already exists when it is added below.
            // The 14-column preferred width sets a lower bound on the width of column 0, which the
            // quantity and nominal labels share.
            typeLabel = new FieldLabel();
            typeLabel.setLabelFor(getTypeField());
            typeLabel.setText("_Wertschrift.Wertart"); //$NON-NLS-1$
            typeLabel.setPreferredSize(ComponentSizes.forColumns(typeLabel, 14));
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(0, 5, 4, 0);
            gridBagConstraints8.gridx = 4;
            gridBagConstraints8.gridy = 2;
            gridBagConstraints8.weightx = 0.0;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(0, 5, 4, 0);
            gridBagConstraints7.gridx = 7;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.weightx = 0.0;
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 5, 4, 0);
            gridBagConstraints6.gridx = 4;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.weightx = 0.0;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 5, 4, 0);
            gridBagConstraints5.gridx = 7;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.weightx = 0.0;
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 5, 4, 0);
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.weightx = 0.0;
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.anchor = GridBagConstraints.WEST;
            gridBagConstraints32.gridx = 5;
            gridBagConstraints32.gridy = 1;
            gridBagConstraints32.insets = new Insets(0, 15, 4, 0);
            // priceLabel goes to column 5 of row 1 and priceField to column 7, so column 6 of this
            // row stays empty.
            priceLabel = new FieldLabel();
            priceLabel.setLabelFor(getKontoNrField());
            priceLabel.setText("_Wertschrift.Kurs"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridx = 3;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.insets = new Insets(0, 15, 4, 0);
            // currencyLabel at column 3 labels the currency choice box in column 4 of the same
            // row.
            currencyLabel = new FieldLabel();
            currencyLabel.setLabelFor(getCurrencyPicker());
            currencyLabel.setText("_Wertschrift.Waehrung"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.anchor = GridBagConstraints.WEST;
            gridBagConstraints28.insets = new Insets(0, 15, 4, 0);
            gridBagConstraints28.gridx = 5;
            gridBagConstraints28.gridy = 2;
            gridBagConstraints28.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.anchor = GridBagConstraints.WEST;
            gridBagConstraints27.insets = new Insets(0, 15, 4, 0);
            gridBagConstraints27.gridx = 3;
            gridBagConstraints27.gridy = 2;
            gridBagConstraints27.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.gridy = 2;
            // An ipady of 0 adds no extra height, which leaves the label at its preferred height.
            gridBagConstraints20.ipady = 0;
            gridBagConstraints20.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 3;
            gridBagConstraints22.insets = new Insets(0, 15, 4, 0);
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.gridy = 3;
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints23.gridy = 3;
            gridBagConstraints23.weightx = 0.0;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.insets = new Insets(0, 5, 4, 0);
            gridBagConstraints23.gridwidth = 1;
            gridBagConstraints23.gridx = 4;
            // Turning off opacity lets the background of the titled panel show through the grid.
            panel = new BasePanel();
            panel.setLayout(new GridBagLayout());
            panel.setOpaque(false);
            // Placement comes only from each constraint's gridx and gridy, not from the order of
            // these add calls. The getters called here create any component that is not built yet.
            panel.add(getNominalCombo(), gridBagConstraints20);
            panel.add(getStatusCombo(), gridBagConstraints27);
            panel.add(getKontoNrLabel(), gridBagConstraints28);
            panel.add(currencyLabel, gridBagConstraints2);
            panel.add(priceLabel, gridBagConstraints32);
            panel.add(getQuantityField(), gridBagConstraints4);
            // amountField goes to column 7, row 2, the column headed by the CHF caption.
            panel.add(getNameField(), gridBagConstraints5);
            panel.add(getCurrencyPicker(), gridBagConstraints6);
            panel.add(getKontoNrField(), gridBagConstraints7);
            panel.add(getCountryField(), gridBagConstraints8);
            panel.add(typeLabel, gridBagConstraints9);
            panel.add(getTypeField(), gridBagConstraints10);
            panel.add(getArtField(), gridBagConstraints11);
            panel.add(getTaxTypeCombo(), gridBagConstraints12);
            panel.add(getPercentField(), gridBagConstraints13);
            panel.add(getInfoButton(), gridBagConstraints14);
            panel.add(getFeeLabel(), gridBagConstraints15);
            panel.add(getRateField(), gridBagConstraints16);
            panel.add(getEndDateChooser(), gridBagConstraints17);
            panel.add(getDateChooser(), gridBagConstraints18);
            panel.add(getRateLabel(), gridBagConstraints22);
            panel.add(getNoteField(), gridBagConstraints23);
        }
        return panel;
    }

    /**
     * This method initializes quantityField	
     * 	
     * @return ch.talterio.jfw.components.InputField
     */
    public InputField getQuantityField()
    {
        // Each lazy getter assigns its field before sizing it. The nested getter call inside
        // setPreferredSize therefore finds the field set and returns the new instance instead of
        // recursing again. This field is right-aligned and 12 columns wide.
        if (quantityField == null)
        {
            quantityField = new InputField();
            quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
            quantityField.setPreferredSize(ComponentSizes.forColumns(getQuantityField(), 12));
        }
        return quantityField;
    }

    /**
     * This method initializes amountField	
     * 	
     * @return ch.talterio.jfw.components.InputField
     */
    public InputField getNameField()
    {
        // Same pattern as getQuantityField at 15 columns; getAmountField hands this same placed
        // instance to PositionFormFields callers.
        if (amountField == null)
        {
            amountField = new InputField();
            amountField.setHorizontalAlignment(SwingConstants.RIGHT);
            amountField.setPreferredSize(ComponentSizes.forColumns(getNameField(), 15));
        }
        return amountField;
    }

    /**
     * This method initializes currencyField	
     * 	
     * @return ch.talterio.securities.controls.ChoiceBox
     */
    public ChoiceBox getCurrencyPicker()
    {
        // Setting both length bounds to 3 fixes the allowed entry length at three characters; the
        // width is 15 columns.
        if (currencyField == null)
        {
            currencyField = new ChoiceBox();
            currencyField.setPreferredSize(ComponentSizes.forColumns(getCurrencyPicker(), 15));
            currencyField.setMinLength(3);
            currencyField.setMaxLength(3);
        }
        return currencyField;
    }

    /**
     * This method initializes priceField	
     * 	
     * @return ch.talterio.jfw.components.InputField
     */
    public InputField getKontoNrField()
    {
        // Right-aligned, 15 columns; priceLabel, built inline in getPanel, points to this field.
        if (priceField == null)
        {
            priceField = new InputField();
            priceField.setHorizontalAlignment(SwingConstants.RIGHT);
            priceField.setPreferredSize(ComponentSizes.forColumns(getKontoNrField(), 15));
        }
        return priceField;
    }

    /**
     * This method initializes unitTaxValueField	
     * 	
     * @return ch.talterio.jfw.components.InputField
     */
    public InputField getCountryField()
    {
        // Right-aligned, 15 columns; getStatusCombo's label and getUnitTaxValueInput both refer to
        // this instance.
        if (unitTaxValueField == null)
        {
            unitTaxValueField = new InputField();
            unitTaxValueField.setHorizontalAlignment(SwingConstants.RIGHT);
            unitTaxValueField.setPreferredSize(ComponentSizes.forColumns(getCountryField(), 15));
        }
        return unitTaxValueField;
    }

    /**
     * This method initializes typeField	
     * 	
     * @return ch.talterio.securities.controls.ChoiceBox
     */
    public ChoiceBox getTypeField()
    {
        // No alignment is set here, unlike the input fields; the width is 12 columns.
        if (typeField == null)
        {
            typeField = new ChoiceBox();
            typeField.setPreferredSize(ComponentSizes.forColumns(getTypeField(), 12));
        }
        return typeField;
    }

    /**
     * This method initializes totalField	
     * 	
     * @return ch.talterio.jfw.components.InputField
     */
    public InputField getArtField()
    {
        // Right-aligned, 15 columns; it holds the value in column 6 under the foreign-currency
        // caption.
        if (totalField == null)
        {
            totalField = new InputField();
            totalField.setHorizontalAlignment(SwingConstants.RIGHT);
            totalField.setPreferredSize(ComponentSizes.forColumns(getArtField(), 15));
        }
        return totalField;
    }

    /**
     * @see ch.talterio.securities2.PositionFormFields#getQuantityInput()
     */
    public InputField getQuantityInput()
    {
        // Returns the placed instance rather than a new one, so reads and writes through the
        // interface reach the visible field.
        return getQuantityField();
    }

    /**
     * @see ch.talterio.securities2.PositionFormFields#getUnitTaxValueInput()
     */
    public InputField getUnitTaxValueInput()
    {
        // Returns the placed unit tax value field, so interface callers share it with the grid.
        return getCountryField();
    }

    /**
     * This method initializes totalLabel	
     * 	
     * @return ch.talterio.jfw.components.FieldLabel
     */
    public FieldLabel getKontoNrLabel()
    {
        // Labels totalField; calling getArtField here creates that field first if getPanel has not
        // done so.
        if (totalLabel == null)
        {
            totalLabel = new FieldLabel();
            totalLabel.setLabelFor(getArtField());
            totalLabel.setText("_Wertschrift.SteuerwertTotal"); //$NON-NLS-1$
        }
        return totalLabel;
    }

    /**
     * This method initializes quantityLabel	
     * 	
     * @return ch.talterio.jfw.components.TextLabel
     */
    public TextLabel getNominalCombo()
    {
        // Labels quantityField; getPanel places it at column 0, row 2.
        if (quantityLabel == null)
        {
            quantityLabel = new TextLabel();
            quantityLabel.setLabelFor(getQuantityField());
            quantityLabel.setText("_Wertschrift.Stueckzahl"); //$NON-NLS-1$
        }
        return quantityLabel;
    }

    /**
     * This method initializes unitTaxValueLabel	
     * 	
     * @return ch.talterio.jfw.components.TextLabel
     */
    public TextLabel getStatusCombo()
    {
        // The 25-column preferred width sets a lower bound on the width of column 3, which the
        // currency and expense labels share.
        if (unitTaxValueLabel == null)
        {
            unitTaxValueLabel = new TextLabel();
            unitTaxValueLabel.setLabelFor(getCountryField());
            unitTaxValueLabel.setText("_Wertschrift.SteuerwertStueck"); //$NON-NLS-1$
            unitTaxValueLabel.setPreferredSize(ComponentSizes.forColumns(unitTaxValueLabel, 25));
        }
        return unitTaxValueLabel;
    }

    /**
     * This method initializes nominalField	
     * 	
     * @return ch.talterio.jfw.components.InputField
     */
    public InputField getPercentField()
    {
        // Sized before alignment is set; the order of these two steps does not matter here because
        // neither depends on the other.
        if (nominalField == null)
        {
            nominalField = new InputField();
            nominalField.setPreferredSize(ComponentSizes.forColumns(getPercentField(), 12));
            nominalField.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return nominalField;
    }

    /**
     * This method initializes expenseField	
     * 	
     * @return ch.talterio.jfw.components.InputField
     */
    public InputField getNoteField()
    {
        // Right-aligned, 12 columns; getRateLabel's label points to this field.
        if (expenseField == null)
        {
            expenseField = new InputField();
            expenseField.setPreferredSize(ComponentSizes.forColumns(getNoteField(), 12));
            expenseField.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return expenseField;
    }

    /**
     * Starts with the same CHF message key as chfCaption. getCurrencyCombo returns this instance
     * so its text can be changed for the foreign-currency column.
     */
    public CaptionLabel getDateChooser()
    {
        if (currencyCaption == null)
        {
            currencyCaption = new CaptionLabel("_Ertrag.CHF"); //$NON-NLS-1$
        }
        return currencyCaption;
    }

    /**
     * @see ch.talterio.securities2.PositionFormFields#createLabel()
     */
    public FieldLabel createLabel()
    {
        // Returns a new, unplaced label on each call; the caller must add it to a container for it
        // to be seen.
        return new FieldLabel();
    }

    /**
     * @see ch.talterio.securities2.PositionFormFields#getAmountField()
     */
    public InputField getAmountField()
    {
        // The placed amountField, which getNameField creates.
        return getNameField();
    }

    /**
     * @see ch.talterio.securities2.PositionFormFields#createField()
     */
    public InputField createField()
    {
        // Returns a new, unplaced field on each call; nothing in this panel keeps a reference to
        // it.
        return new InputField();
    }

    /**
     * Caption over column 7, where the price, amount and book value fields sit.
     */
    public CaptionLabel getEndDateChooser()
    {
        if (chfCaption == null)
        {
            chfCaption = new CaptionLabel("_Ertrag.CHF"); //$NON-NLS-1$
        }
        return chfCaption;
    }

    /**
     * This method initializes nominalLabel	
     * 	
     * @return ch.talterio.jfw.components.TextLabel
     */
    public TextLabel getTaxTypeCombo()
    {
        // The category is read on every call, but only the first call uses it, and that call comes
        // from getPanel during construction. The label text therefore reflects the category at
        // construction, and later category changes leave it as it is.
        int category = WertschriftenController.getInstance().getCategory();

        if (nominalLabel == null)
        {
            nominalLabel = new TextLabel();
            nominalLabel.setLabelFor(getPercentField());
            // category 2 shows the nominal value, all others the minimum nominal value
            nominalLabel.setText(category == HitKind.SHARES ? "_Wertschrift.Nennwert"
                : "_Wertschrift.MindestNennwert"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return nominalLabel;
    }

    /**
     * This method initializes expenseLabel	
     * 	
     * @return ch.talterio.jfw.components.FieldLabel
     */
    public FieldLabel getRateLabel()
    {
        // Labels expenseField at column 4, row 3.
        if (expenseLabel == null)
        {
            expenseLabel = new FieldLabel();
            expenseLabel.setLabelFor(getNoteField());
            expenseLabel.setText("_Wertschrift.Aufwendungen"); //$NON-NLS-1$
        }
        return expenseLabel;
    }

    /**
     * This method initializes infoButton	
     * 	
     * @return ch.talterio.jfw.components.ActionButton
     */
    public ActionButton getInfoButton()
    {
        // Only the margin is set here, at 1 on the top and left. The button gets no text or
        // listener in this class; getActionButton exposes it so others can configure it.
        if (infoButton == null)
        {
            infoButton = new ActionButton();
            infoButton.setMargin(new Insets(1, 1, 0, 0));
        }
        return infoButton;
    }

    /**
     * This method initializes bookValueLabel	
     * 	
     * @return ch.talterio.jfw.components.FieldLabel
     */
    public FieldLabel getFeeLabel()
    {
        // Labels bookValueField; calling getRateField here creates that field first if needed.
        if (bookValueLabel == null)
        {
            bookValueLabel = new FieldLabel();
            bookValueLabel.setText("_Wertschrift.Buchwert"); //$NON-NLS-1$
            bookValueLabel.setLabelFor(getRateField());
        }
        return bookValueLabel;
    }

    /**
     * This method initializes bookValueField	
     * 	
     * @return ch.talterio.jfw.components.InputField
     */
    public InputField getRateField()
    {
        // Right-aligned, 15 columns; its constraints are the only ones in the grid with horizontal
        // weight.
        if (bookValueField == null)
        {
            bookValueField = new InputField();
            bookValueField.setPreferredSize(ComponentSizes.forColumns(getRateField(), 15));
            bookValueField.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return bookValueField;
    }

    /**
     * The header of the foreign-currency column; the presenter shows the currency name there.
     */
    public CaptionLabel getCurrencyCombo()
    {
        return getDateChooser();
    }

    /**
     * Returns the same placed typeField, not a new choice box.
     */
    public ChoiceBox getValueKindCombo()
    {
        return getTypeField();
    }

    /**
     * Returns the placed nominalLabel, whose text was fixed when it was created.
     */
    public TextLabel getUnitField()
    {
        return getTaxTypeCombo();
    }

    /**
     * Returns the placed info button for callers to attach behaviour.
     */
    public ActionButton getActionButton()
    {
        return getInfoButton();
    }

    /**
     * This panel has no qualifying-participation fields; these are not placed.
     */
    public InputField getQualifiedField()
    {
        // Each call returns a new field, so a value set on one is not visible through the next
        // call.
        return createField();
    }

    /**
     * Like getQualifiedField, each call returns a new field that is not placed anywhere.
     */
    public InputField getQualifiedChfField()
    {
        return createField();
    }

    /**
     * Returns a new FieldLabel rather than a button, on each call.
     */
    public FieldLabel getQualifiedButton()
    {
        return createLabel();
    }
}
