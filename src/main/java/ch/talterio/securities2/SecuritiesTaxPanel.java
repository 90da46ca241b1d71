/*
 * Builds a titled Swing form of tax-value labels, input fields, a currency choice box and a small
 * button, arranged in a grid of columns and rows. Most components live in fields that a getter
 * creates on its first call, and getContentPanel calls those getters and adds the components to
 * one grid panel. The constructor runs buildLayout, which adds that panel and then collects pairs
 * of labels into rows, reading fields that getContentPanel has just set. The accessors at the end
 * hand out the same cached instances under other names, so callers change the components shown in
 * the grid. The exception is getValueKindCombo, which returns a new, unplaced choice box.
 */
package ch.talterio.securities2;

import ch.talterio.copy.LocaleKeys;
import ch.talterio.jfw.components.CaptionLabel;
import ch.talterio.jfw.ui.ComponentUtil;
import ch.talterio.jfw.widgets.FormPanel;
import ch.talterio.jfw.components.InputField;
import ch.talterio.jfw.components.SmallButton;
import ch.talterio.jfw.ui.TextLabel;
import ch.talterio.jfw.widgets.TitledPanel;
import ch.talterio.jfw.components.UnitLabel;
import ch.talterio.securities.controls.ChoiceBox;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * Form panel for the tax values of a position, laid out on a GridBagLayout with columns 0 to 7 and
 * rows 0 to 4. Each component is created lazily by its getter and placed once by getContentPanel.
 */
public class SecuritiesTaxPanel extends TitledPanel implements PositionFormFields
{
  /**
   * Null until the first getContentPanel call; after that it holds the single grid panel, so the
   * grid is built only once.
   */
  private FormPanel contentPanel = null;
  private CaptionLabel quantityLabel = null;
  private CaptionLabel unitTaxValueLabel = null;
  private TextLabel totalLabel = null;
  private TextLabel priceLabel = null;
  /**
   * The label fields read by rows are used directly, not through getters, so they must already be
   * set when buildLayout builds rows.
   */
  private TextLabel currencyLabel = null;
  private InputField quantityField = null;
  private InputField participationField = null;
  private ChoiceBox currencyPicker = null;
  private InputField expenseField = null;
  private InputField unitTaxValueField = null;
  private CaptionLabel unitLabel = null;
  private InputField totalField = null;
  private UnitLabel currencyUnitLabel = null;
  private UnitLabel chfUnitLabel = null;
  /**
   * Each element is a Component[] of two labels that getRow casts back. It is filled only in
   * buildLayout.
   */
  private Object[][] rows;
  private SmallButton infoField = null;
  private InputField bookValueField = null;
  private TextLabel bookValueLabel = null;
  private InputField priceField = null;
  private TextLabel expenseLabel = null;
  private InputField participationChfField = null;
  private TextLabel participationLabel = null;
  private InputField totalChfField = null;


  /**
   * Creates the panel with the given title
   */
  public SecuritiesTaxPanel(String title)
  {
    super(title);
    // Runs after super(title) so that the grid is added to the fully constructed titled panel.
    buildLayout();
  }


  public SecuritiesTaxPanel()
  {
    // The title comes from a message key formatted with the tax date from LocaleKeys as its only
    // argument. Delegating to the other constructor means buildLayout runs exactly once.
    this(ch.talterio.jfw.Messages.getInstance().format("_Wertschrift.SteuerwertPer", new String[]{LocaleKeys.getTaxDate()}));
  }


  public int getRowCount()
  {
    // Both constructors run buildLayout, which assigns three entries, so this returns 3.
    return rows.length;
  }


  public Component[] getRow(int index)
  {
    // The cast works because each inner array is created as a Component[]. An index outside 0 to 2
    // throws ArrayIndexOutOfBoundsException.
    return (Component[]) rows[index];
  }


  /**
   * This method initializes this
   */
  private void buildLayout()
  {
    // This call must come before rows is built, because getContentPanel sets quantityLabel,
    // currencyLabel, unitTaxValueLabel, priceLabel and totalLabel. With the order reversed, row 0
    // would be {null, null}.
    this.add(getContentPanel(), null);
    // label components of each row, as returned by getRow
    rows = new Object[][]{
        new Component[]{quantityLabel, currencyLabel},
        new Component[]{unitTaxValueLabel, priceLabel},
        new Component[]{getTaxTypeCombo(), totalLabel},
    };

    // Both components already exist because getContentPanel created them in the call above.
    ComponentUtil.groupComponents(new Component[]{currencyPicker, quantityField});
  }


  /**
   * This method initializes contentPanel
   */
  private FormPanel getContentPanel()
  {
    // Guards the whole construction, so later calls return the same panel without adding
    // components a second time.
    if (contentPanel == null)
    {
      // Places totalLabel in column 5 of row 1, anchored east with a 15 pixel left gap, so its
      // text ends next to totalField in column 6.
      GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      gridBagConstraints29.gridx = 5;
      gridBagConstraints29.insets = new Insets(0, 15, 4, 0);
      gridBagConstraints29.anchor = GridBagConstraints.EAST;
      gridBagConstraints29.gridy = 1;
      // The two unit labels head columns 6 and 7 in row 0 and have no bottom inset. Below them,
      // rows 1 and 2 hold totalField with totalChfField and participationField with
      // participationChfField.
      GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
      gridBagConstraints111.gridx = 6;
      gridBagConstraints111.anchor = GridBagConstraints.WEST;
      gridBagConstraints111.insets = new Insets(0, 5, 0, 0);
      gridBagConstraints111.gridy = 0;
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 7;
      gridBagConstraints12.anchor = GridBagConstraints.WEST;
      gridBagConstraints12.insets = new Insets(0, 5, 0, 0);
      gridBagConstraints12.gridy = 0;
      // participationLabel spans columns 4 and 5 and is anchored east, so in row 2 it ends right
      // before participationField in column 6.
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 4;
      gridBagConstraints21.insets = new Insets(0, 5, 4, 0);
      gridBagConstraints21.anchor = GridBagConstraints.EAST;
      gridBagConstraints21.gridwidth = 2;
      gridBagConstraints21.gridy = 2;
      GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
      gridBagConstraints34.fill = GridBagConstraints.NONE;
      gridBagConstraints34.gridy = 2;
      gridBagConstraints34.weightx = 0.0;
      gridBagConstraints34.insets = new Insets(0, 5, 4, 0);
      gridBagConstraints34.anchor = GridBagConstraints.WEST;
      gridBagConstraints34.gridx = 6;
      // Column 7 is the only column given a nonzero weightx, here and for bookValueField, so it
      // takes all the extra width. Vertical fill keeps participationChfField at its preferred
      // width, anchored west.
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints26.gridy = 2;
      gridBagConstraints26.weightx = 1.0;
      gridBagConstraints26.anchor = GridBagConstraints.WEST;
      gridBagConstraints26.insets = new Insets(0, 5, 4, 0);
      gridBagConstraints26.gridx = 7;
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      gridBagConstraints27.gridx = 5;
      gridBagConstraints27.insets = new Insets(0, 5, 4, 0);
      gridBagConstraints27.anchor = GridBagConstraints.EAST;
      gridBagConstraints27.gridy = 3;
      // BOTH fill stretches bookValueField across the whole width of column 7 in row 3, unlike the
      // NONE fill used for totalChfField in the same column.
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.fill = GridBagConstraints.BOTH;
      gridBagConstraints25.gridy = 3;
      gridBagConstraints25.weightx = 1.0;
      gridBagConstraints25.anchor = GridBagConstraints.WEST;
      gridBagConstraints25.insets = new Insets(0, 5, 4, 0);
      gridBagConstraints25.gridx = 7;
      // infoField goes in column 2 of row 1, right of quantityField, anchored to the top with only
      // a 3 pixel left gap and no bottom inset.
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 2;
      gridBagConstraints8.insets = new Insets(0, 3, 0, 0);
      gridBagConstraints8.anchor = GridBagConstraints.NORTH;
      gridBagConstraints8.gridy = 1;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.fill = GridBagConstraints.NONE;
      gridBagConstraints11.gridy = 1;
      gridBagConstraints11.weightx = 0.0;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.insets = new Insets(0, 5, 4, 0);
      gridBagConstraints11.gridx = 6;
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.gridx = 5;
      gridBagConstraints31.anchor = GridBagConstraints.WEST;
      gridBagConstraints31.insets = new Insets(0, 25, 4, 0);
      gridBagConstraints31.gridy = 1;
      GridBagConstraints gridBagConstraints99 = new GridBagConstraints();
      gridBagConstraints99.anchor = GridBagConstraints.WEST;
      gridBagConstraints99.insets = new Insets(0, 5, 4, 0);
      gridBagConstraints99.gridx = 4;
      gridBagConstraints99.gridy = 1;
      gridBagConstraints99.weightx = 0.0;
      gridBagConstraints99.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
      gridBagConstraints42.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints42.insets = new Insets(0, 5, 4, 0);
      gridBagConstraints42.gridx = 4;
      gridBagConstraints42.gridy = 0;
      gridBagConstraints42.weightx = 0.0;
      gridBagConstraints42.fill = GridBagConstraints.NONE;
      // The currency picker spans columns 1 and 2 with horizontal fill. It therefore grows to the
      // combined width that quantityField and infoField take in row 1.
      GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
      gridBagConstraints40.anchor = GridBagConstraints.WEST;
      gridBagConstraints40.insets = new Insets(0, 5, 4, 0);
      gridBagConstraints40.gridx = 1;
      gridBagConstraints40.gridy = 0;
      gridBagConstraints40.weightx = 0.0;
      gridBagConstraints40.gridwidth = 2;
      gridBagConstraints40.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints gridBagConstraints311 = new GridBagConstraints();
      gridBagConstraints311.anchor = GridBagConstraints.WEST;
      gridBagConstraints311.insets = new Insets(0, 5, 4, 0);
      gridBagConstraints311.gridx = 7;
      gridBagConstraints311.gridy = 1;
      gridBagConstraints311.weightx = 0.0;
      gridBagConstraints311.fill = GridBagConstraints.NONE;
      // quantityField sits in column 1 of row 1, under the left part of the currency picker.
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.anchor = GridBagConstraints.WEST;
      gridBagConstraints20.insets = new Insets(0, 5, 4, 0);
      gridBagConstraints20.gridx = 1;
      gridBagConstraints20.gridy = 1;
      gridBagConstraints20.weightx = 0.0;
      gridBagConstraints20.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.gridx = 3;
      gridBagConstraints16.gridy = 0;
      gridBagConstraints16.insets = new Insets(0, 15, 4, 0);
      // priceLabel and currencyLabel are created inline here, not through getters, and are not
      // placed anywhere else.
      priceLabel = new TextLabel();
      // This creates priceField early. The lazy getter hands the same instance to the add call
      // further down, so it is placed only once.
      priceLabel.setLabelFor(getKontoNrField());
      priceLabel.setText("_Wertschrift.Kurs");
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.anchor = GridBagConstraints.WEST;
      gridBagConstraints17.gridx = 0;
      gridBagConstraints17.gridy = 0;
      gridBagConstraints17.insets = new Insets(0, 0, 4, 0);
      currencyLabel = new TextLabel();
      // Calling the getter here creates the currency picker, and the add call below reuses that
      // same instance.
      currencyLabel.setLabelFor(getCurrencyPicker());
      currencyLabel.setText("_Wertschrift.Waehrung");
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.anchor = GridBagConstraints.WEST;
      gridBagConstraints18.insets = new Insets(0, 15, 4, 0);
      gridBagConstraints18.gridx = 3;
      gridBagConstraints18.gridy = 1;
      gridBagConstraints18.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.anchor = GridBagConstraints.WEST;
      gridBagConstraints19.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints19.gridx = 0;
      gridBagConstraints19.gridy = 1;
      gridBagConstraints19.ipady = 0;
      gridBagConstraints19.fill = GridBagConstraints.NONE;
      // expenseField goes in column 4 of row 4, anchored east. expenseLabel sits to its left in
      // column 3.
      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.anchor = GridBagConstraints.EAST;
      gridBagConstraints30.insets = new Insets(0, 5, 4, 0);
      gridBagConstraints30.gridx = 4;
      gridBagConstraints30.gridy = 4;
      gridBagConstraints30.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
      gridBagConstraints32.anchor = GridBagConstraints.WEST;
      gridBagConstraints32.insets = new Insets(0, 15, 4, 0);
      gridBagConstraints32.gridx = 3;
      gridBagConstraints32.gridy = 4;
      gridBagConstraints32.fill = GridBagConstraints.NONE;
      // The panel is created only after all constraints and inline labels exist. setOpaque(false)
      // keeps it from painting its own background, so the titled panel behind it shows through.
      contentPanel = new FormPanel();
      contentPanel.setLayout(new GridBagLayout());
      contentPanel.setOpaque(false);
      // The position of each component comes from its constraints, not from the order of the add
      // calls. Each constraints object is used for exactly one add.
      contentPanel.add(getNominalCombo(), gridBagConstraints19);
      contentPanel.add(getStatusCombo(), gridBagConstraints18);
      contentPanel.add(currencyLabel, gridBagConstraints17);
      contentPanel.add(priceLabel, gridBagConstraints16);
      contentPanel.add(getQuantityField(), gridBagConstraints20);
      contentPanel.add(getNameField(), gridBagConstraints311);
      contentPanel.add(getCurrencyPicker(), gridBagConstraints40);
      contentPanel.add(getKontoNrField(), gridBagConstraints42);
      contentPanel.add(getCountryField(), gridBagConstraints99);
      contentPanel.add(getArtField(), gridBagConstraints11);
      contentPanel.add(getInfoField(), gridBagConstraints8);
      contentPanel.add(getRateField(), gridBagConstraints25);
      contentPanel.add(getFeeLabel(), gridBagConstraints27);
      contentPanel.add(getNetField(), gridBagConstraints26);
      contentPanel.add(getAmountField(), gridBagConstraints34);
      contentPanel.add(getParticipationLabel(), gridBagConstraints21);
      contentPanel.add(getEndDateChooser(), gridBagConstraints12);
      contentPanel.add(getDateChooser(), gridBagConstraints111);
      contentPanel.add(getRateLabel(), gridBagConstraints32);
      contentPanel.add(getNoteField(), gridBagConstraints30);
      // This call creates totalLabel, which buildLayout later puts into the third row.
      contentPanel.add(getKontoNrLabel(), gridBagConstraints29);
    }
    return contentPanel;
  }


  /**
   * This method initializes totalLabel
   */
  public TextLabel getKontoNrLabel()
  {
    // Returns totalLabel, creating it on first use and binding it to totalField through
    // getArtField.
    if (totalLabel == null)
    {
      totalLabel = new TextLabel();
      totalLabel.setLabelFor(getArtField());
      totalLabel.setText("_Wertschrift.SteuerwertTotal");
    }
    return totalLabel;
  }


  /**
   * This method initializes quantityField
   */
  public InputField getQuantityField()
  {
    if (quantityField == null)
    {
      // The field is assigned before the getter calls itself on the next lines. The inner call
      // therefore finds it non-null and returns this new instance; if the assignment came after
      // the call, the getter would recurse until the stack overflows.
      quantityField = new InputField();
      quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
      // The preferred size is derived for 15 columns of text in this field's own font.
      quantityField.setPreferredSize(ComponentUtil.columnSize(this.getQuantityField(), 15));
    }
    return quantityField;
  }


  /**
   * This method initializes totalChfField
   */
  public InputField getNameField()
  {
    if (totalChfField == null)
    {
      // Uses the same assign-then-size pattern as getQuantityField. totalChfField is placed in
      // column 7 of row 1.
      totalChfField = new InputField();
      totalChfField.setHorizontalAlignment(SwingConstants.RIGHT);
      totalChfField.setPreferredSize(ComponentUtil.columnSize(this.getNameField(), 15));
    }
    return totalChfField;
  }


  /**
   * This method initializes currencyPicker
   */
  public ChoiceBox getCurrencyPicker()
  {
    if (currencyPicker == null)
    {
      currencyPicker = new ChoiceBox();
      // Sized for 12 columns, narrower than the 15 used for the input fields. Both display and
      // selection go by code and name.
      currencyPicker.setPreferredSize(ComponentUtil.columnSize(this.getCurrencyPicker(), 12));
      currencyPicker.setDisplayMode(ChoiceBox.BY_CODE_AND_NAME);
      currencyPicker.setSelectionMode(ChoiceBox.BY_CODE_AND_NAME);
    }
    return currencyPicker;
  }


  /**
   * This method initializes expenseField
   */
  public InputField getNoteField()
  {
    if (expenseField == null)
    {
      // expenseField follows the same self-call sizing pattern and is right-aligned for numbers.
      expenseField = new InputField();
      expenseField.setHorizontalAlignment(SwingConstants.RIGHT);
      expenseField.setPreferredSize(ComponentUtil.columnSize(this.getNoteField(), 15));
    }
    return expenseField;
  }


  /**
   * This method initializes unitTaxValueField
   */
  public InputField getCountryField()
  {
    if (unitTaxValueField == null)
    {
      // unitTaxValueField is placed in column 4 of row 1, next to its caption in column 3.
      unitTaxValueField = new InputField();
      unitTaxValueField.setHorizontalAlignment(SwingConstants.RIGHT);
      unitTaxValueField.setPreferredSize(ComponentUtil.columnSize(this.getCountryField(), 15));
    }
    return unitTaxValueField;
  }


  /**
   * This method initializes totalField
   */
  public InputField getArtField()
  {
    if (totalField == null)
    {
      // totalField is placed in column 6 of row 1, under currencyUnitLabel.
      totalField = new InputField();
      totalField.setHorizontalAlignment(SwingConstants.RIGHT);
      totalField.setPreferredSize(ComponentUtil.columnSize(this.getArtField(), 15));
    }
    return totalField;
  }


  /**
   * Creates a new choice box
   */
  public ChoiceBox createChoiceBox()
  {
    // Each call returns a separate, unconfigured box. Unlike currencyPicker, it gets no display
    // mode, selection mode or size.
    return new ChoiceBox();
  }


  /**
   * This method initializes quantityLabel
   */
  public CaptionLabel getNominalCombo()
  {
    if (quantityLabel == null)
    {
      quantityLabel = new CaptionLabel();
      // Going through the getter creates quantityField if it does not exist yet, so the caption
      // always has a target.
      quantityLabel.setLabelFor(this.getQuantityField());
      quantityLabel.setText("_Wertschrift.Stueckzahl");
    }
    return quantityLabel;
  }


  /**
   * This method initializes unitTaxValueLabel
   */
  public CaptionLabel getStatusCombo()
  {
    if (unitTaxValueLabel == null)
    {
      unitTaxValueLabel = new CaptionLabel();
      // Binds the caption to unitTaxValueField, creating that field if needed.
      unitTaxValueLabel.setLabelFor(this.getCountryField());
      unitTaxValueLabel.setText("_Wertschrift.SteuerwertStueck");
    }
    return unitTaxValueLabel;
  }


  /**
   * Creates a new input field
   */
  public InputField getPercentField()
  {
    // This returns a new InputField on every call and is independent of bookValueField, which
    // getRateField caches.
    return new InputField();
  }


  /**
   * This method initializes currencyUnitLabel
   */
  public UnitLabel getDateChooser()
  {
    if (currencyUnitLabel == null)
    {
      // This is separate from chfUnitLabel even though the text is the same. A Swing component can
      // have only one parent, so columns 6 and 7 of row 0 each need their own instance.
      currencyUnitLabel = new UnitLabel("_Ertrag.CHF");
    }
    return currencyUnitLabel;
  }


  /**
   * This method initializes participationField
   */
  public InputField getAmountField()
  {
    if (participationField == null)
    {
      participationField = new InputField();
      participationField.setHorizontalAlignment(SwingConstants.RIGHT);
      participationField.setPreferredSize(ComponentUtil.columnSize(this.getAmountField(), 15));
    }
    return participationField;
  }


  /**
   * This method initializes chfUnitLabel
   */
  public UnitLabel getEndDateChooser()
  {
    // chfUnitLabel heads column 7 in row 0.
    if (chfUnitLabel == null)
    {
      chfUnitLabel = new UnitLabel("_Ertrag.CHF");
    }
    return chfUnitLabel;
  }


  /**
   * This method initializes unitLabel
   */
  public CaptionLabel getTaxTypeCombo()
  {
    // Created once; it is the caption of the third row that getRow returns.
    if (unitLabel == null)
    {
      // getContentPanel does not add this label to the grid, and no text is set on it here.
      unitLabel = new CaptionLabel();
    }
    return unitLabel;
  }


  /**
   * This method initializes infoField
   */
  public SmallButton getInfoField()
  {
    if (infoField == null)
    {
      infoField = new SmallButton();
      // The tight margin of 1 pixel at the top and left keeps the small button compact next to
      // quantityField.
      infoField.setMargin(new Insets(1, 1, 0, 0));
    }
    return infoField;
  }


  /**
   * This method initializes bookValueField
   */
  public InputField getRateField()
  {
    if (bookValueField == null)
    {
      bookValueField = new InputField();
      // Here the size is set before the alignment; the order of the two calls does not change the
      // result.
      bookValueField.setPreferredSize(ComponentUtil.columnSize(this.getRateField(), 15));
      bookValueField.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return bookValueField;
  }


  /**
   * This method initializes bookValueLabel
   */
  public TextLabel getFeeLabel()
  {
    if (bookValueLabel == null)
    {
      // bookValueLabel is placed in column 5 of row 3, anchored east. Column 6 of that row is
      // empty, and the field itself is in column 7.
      bookValueLabel = new TextLabel();
      bookValueLabel.setText("_Wertschrift.Buchwert");
      bookValueLabel.setLabelFor(this.getRateField());
    }
    return bookValueLabel;
  }


  /**
   * This method initializes participationLabel
   */
  public TextLabel getParticipationLabel()
  {
    if (participationLabel == null)
    {
      participationLabel = new TextLabel();
      // Binds the participation caption to participationField in column 6, creating it if needed.
      participationLabel.setLabelFor(this.getAmountField());
      participationLabel.setText("_Ertrag.Beteiligung");
    }
    return participationLabel;
  }


  /**
   * This method initializes participationChfField
   */
  public InputField getNetField()
  {
    if (participationChfField == null)
    {
      // participationChfField uses the same sizing pattern and ends up in column 7 of row 2.
      participationChfField = new InputField();
      participationChfField.setHorizontalAlignment(SwingConstants.RIGHT);
      participationChfField.setPreferredSize(ComponentUtil.columnSize(this.getNetField(), 15));
    }
    return participationChfField;
  }


  /**
   * This method initializes expenseLabel
   */
  public TextLabel getRateLabel()
  {
    if (expenseLabel == null)
    {
      expenseLabel = new TextLabel();
      // This binds the label to expenseField, which sits in column 4 of row 4, below the
      // participation label.
      expenseLabel.setLabelFor(this.getNoteField());
      expenseLabel.setText("_Wertschrift.Aufwendungen");
    }
    return expenseLabel;
  }


  /**
   * This method returns priceField
   */
  public InputField getKontoNrField()
  {
    if (priceField == null)
    {
      // This is usually first reached through priceLabel.setLabelFor inside getContentPanel. The
      // self-call on the next lines returns this instance because it is already assigned.
      priceField = new InputField();
      priceField.setHorizontalAlignment(SwingConstants.RIGHT);
      priceField.setPreferredSize(ComponentUtil.columnSize(this.getKontoNrField(), 15));
    }
    return priceField;
  }


  /**
   * The header of the foreign-currency column; the presenter shows the currency name there.
   */
  public UnitLabel getCurrencyCombo()
  {
    // Returns the very label placed in column 6 of row 0, so text set through this method appears
    // in the grid.
    return getDateChooser();
  }


  /**
   * This panel has no value kind; the choice box is not placed.
   */
  public ChoiceBox getValueKindCombo()
  {
    // A new, unplaced box is returned on every call. Changes to it never reach the grid, and two
    // calls give two different boxes.
    return createChoiceBox();
  }


  public CaptionLabel getUnitField()
  {
    // Returns the unlabelled caption that forms the first element of the third row from getRow.
    return getTaxTypeCombo();
  }


  public SmallButton getActionButton()
  {
    // Returns the button placed in column 2 of row 1.
    return getInfoField();
  }


  public InputField getQualifiedField()
  {
    // Returns participationField from column 6 of row 2.
    return getAmountField();
  }


  public InputField getQualifiedChfField()
  {
    // Returns participationChfField from column 7 of row 2.
    return getNetField();
  }


  public TextLabel getQualifiedButton()
  {
    // Returns the TextLabel that spans columns 4 and 5 of row 2 and is bound to
    // participationField.
    return getParticipationLabel();
  }
}
