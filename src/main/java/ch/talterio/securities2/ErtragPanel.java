/*
 * Builds a titled Swing form section with an exchange-rate field on top and four rows of paired
 * text fields (mitVst, ohneVst, ga, beteiligung), each pair with a label, two text labels above
 * the two field columns, and an override check box. The constructor calls initLayout, which adds
 * the grid panel from getInputPanel inside a left-aligned flow layout. getInputPanel places each
 * widget by calling its lazy getter, which creates the widget on first use and caches it in a
 * field. The public and protected getters return those same cached instances, so callers read and
 * fill the widgets the panel shows. The class attaches no listeners and computes nothing itself.
 */
package ch.talterio.securities2;

import ch.talterio.jfw.Localizer;
import ch.talterio.jfw.gui.FormCheckBox;
import ch.talterio.jfw.widgets.FormLabel;
import ch.talterio.jfw.widgets.FormPanel;
import ch.talterio.jfw.widgets.FormTextField;
import ch.talterio.jfw.gui.SizeHelper;
import ch.talterio.jfw.ui.TextLabel;
import ch.talterio.jfw.gui.TitledFormPanel;

import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;

public class ErtragPanel extends TitledFormPanel {

  /**
   * Each widget field starts null and is created by its getter on first call. The explicit null
   * initializers run after super(title) returns and before initLayout, so a value assigned to
   * these fields during the superclass constructor would be reset to null.
   */
  private FormLabel mitVstLabel = null;
  private FormTextField mitVstAmountField = null;
  private FormLabel ohneVstLabel = null;
  private FormTextField ohneVstAmountField = null;
  private FormPanel inputPanel = null;
  private FormTextField gaAmountField = null;
  private FormLabel gaLabel = null;
  private FormTextField mitVstField = null;
  private FormTextField ohneVstField = null;
  private FormTextField gaField = null;
  private FormTextField beteiligungField = null;
  private FormTextField beteiligungAmountField = null;
  private FormTextField devisenKursField = null;
  private FormLabel devisenKursLabel = null;
  private TextLabel chfField = null;
  private TextLabel chfTotalField = null;
  private FormLabel beteiligungLabel = null;
  private FormCheckBox mitVstOverruleCheckBox = null;
  private FormTextField spareAmountField = null;

  /**
   * The title is handed to TitledFormPanel first. initLayout runs afterwards, so every widget is
   * built and placed before the constructor returns.
   */
  public ErtragPanel(String title) {
    super(title);
    initLayout();
  }
  public ErtragPanel() {
    // The default title is passed to the superclass as the key string "_Wertschrift.Ertrag",
    // exactly as written.
    this("_Wertschrift.Ertrag");
  }
  
  private void initLayout() {
    // A left-aligned FlowLayout with zero gaps keeps the input grid at its preferred size in the
    // top-left corner, instead of stretching it to the panel's width.
    FlowLayout fl = new FlowLayout();
    fl.setHgap(0);
    fl.setAlignment(FlowLayout.LEFT);
    fl.setVgap(0);
    setLayout(fl);
    // FlowLayout ignores the constraints argument, so null is enough here.
    add(getInputPanel(), null);
  }
  /**
   * This method initializes mitVstAmountField
   * 
   * @return ch.talterio.jfw.gui.FormTextField
   */
  protected FormTextField getMitVstAmountField() {
    // The field is assigned before setPreferredSize calls the getter again. The inner call sees a
    // non-null field and returns it, so there is no infinite recursion; swapping the two lines
    // would recurse without end.
    if (mitVstAmountField == null) {
      mitVstAmountField = new FormTextField();
      mitVstAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
      // The preferred size comes from SizeHelper, using this field and 15 as inputs. The other
      // amount fields use the same value, so they line up in width.
      mitVstAmountField.setPreferredSize(SizeHelper.sizeFor(getMitVstAmountField(), 15));
    }
    return mitVstAmountField;
  }
  /**
   * This method initializes ohneVstAmountField
   * 
   * @return ch.talterio.jfw.gui.FormTextField
   */
  protected FormTextField getOhneVstAmountField() {
    if (ohneVstAmountField == null) {
      ohneVstAmountField = new FormTextField();
      ohneVstAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
      ohneVstAmountField.setPreferredSize(SizeHelper.sizeFor(getOhneVstAmountField(), 15));
    }
    return ohneVstAmountField;
  }
  /**
   * This method initializes inputPanel
   * 
   * @return ch.talterio.jfw.gui.FormPanel
   */
  private FormPanel getInputPanel() {
    if (inputPanel == null) {
      // The grid has columns 0 to 4 and rows 0 to 5. Row 0 holds the exchange-rate label and
      // field. Row 1 holds the two CHF labels in columns 3 and 4. Rows 2 to 5 each hold a label in
      // column 2 and two fields in columns 3 and 4. Column 0 of row 2 holds the check box. Each
      // constraints object belongs to exactly one widget.
      GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
      gridBagConstraints37.gridx = 0;
      // With the default fill and no weight, the check box sits at its preferred size on the left
      // edge of column 0.
      gridBagConstraints37.anchor = GridBagConstraints.WEST;
      gridBagConstraints37.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints37.gridy = 2;
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 4;
      gridBagConstraints9.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.insets = new Insets(0, 10, 4, 0);
      gridBagConstraints9.gridy = 1;
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 2;
      // The 90-pixel left inset indents the column-2 labels away from column 0. HORIZONTAL fill
      // then lets each label take the full width of its cell.
      gridBagConstraints8.insets = new Insets(0, 90, 4, 0);
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints8.gridy = 5;
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 3;
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.insets = new Insets(0, 20, 4, 0);
      gridBagConstraints7.gridy = 1;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.insets = new Insets(0, 0, 5, 0);
      // ipadx adds 100 pixels to the label's width. This widens column 0, which is shared with the
      // check box in row 2.
      gridBagConstraints5.ipadx = 100;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.gridy = 0;
      // This label and gaLabel are built only here, with no getter, so they exist only after
      // getInputPanel has run. setLabelFor calls getDevisenKursField, which creates that field
      // early, before it is added at its own position.
      devisenKursLabel = new FormLabel();
      devisenKursLabel.setText("_Ertrag.DevisenKurs");
      devisenKursLabel.setLabelFor(getDevisenKursField());
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints6.gridy = 0;
      // Column 1 has the only non-zero weight in row 0, so the exchange-rate field takes up extra
      // width there through its HORIZONTAL fill.
      gridBagConstraints6.weightx = 1.0;
      gridBagConstraints6.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.gridx = 1;
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      // NONE fill keeps the amount field at its preferred size. Weight 1.0 still gives column 4 a
      // share of any extra width, and the WEST anchor pins the field to the left of that space.
      gridBagConstraints4.fill = GridBagConstraints.NONE;
      gridBagConstraints4.gridy = 5;
      gridBagConstraints4.weightx = 1.0;
      gridBagConstraints4.insets = new Insets(0, 10, 4, 0);
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.gridx = 4;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.fill = GridBagConstraints.NONE;
      gridBagConstraints3.gridy = 5;
      gridBagConstraints3.weightx = 1.0;
      gridBagConstraints3.insets = new Insets(0, 20, 4, 0);
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.gridx = 3;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.fill = GridBagConstraints.NONE;
      gridBagConstraints11.gridy = 4;
      // Columns 3 and 4 both carry weight 1.0 in the lower rows. Extra width is therefore split
      // between them rather than going to the label column.
      gridBagConstraints11.weightx = 1.0;
      gridBagConstraints11.insets = new Insets(0, 20, 4, 0);
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.gridx = 3;
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.fill = GridBagConstraints.NONE;
      gridBagConstraints12.gridy = 3;
      gridBagConstraints12.weightx = 1.0;
      gridBagConstraints12.insets = new Insets(0, 20, 4, 0);
      gridBagConstraints12.anchor = GridBagConstraints.WEST;
      gridBagConstraints12.gridx = 3;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.fill = GridBagConstraints.NONE;
      gridBagConstraints13.gridy = 2;
      gridBagConstraints13.weightx = 1.0;
      gridBagConstraints13.insets = new Insets(0, 20, 4, 0);
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.gridx = 3;
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 2;
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints10.insets = new Insets(0, 90, 4, 0);
      gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints10.gridy = 4;
      gaLabel = new FormLabel();
      gaLabel.setLabelFor(getGaField());
      gaLabel.setText("_Ertrag.GA");
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.fill = GridBagConstraints.NONE;
      gridBagConstraints15.gridy = 4;
      // Weight 0.0 in this row does not lower column 4's share, because GridBagLayout uses the
      // largest weight found in a column.
      gridBagConstraints15.weightx = 0.0;
      gridBagConstraints15.insets = new Insets(0, 10, 4, 0);
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.gridx = 4;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.gridx = 2;
      gridBagConstraints16.gridy = 2;
      gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints16.insets = new Insets(0, 90, 4, 0);
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.anchor = GridBagConstraints.WEST;
      gridBagConstraints17.insets = new Insets(0, 10, 4, 0);
      gridBagConstraints17.gridx = 4;
      gridBagConstraints17.gridy = 2;
      gridBagConstraints17.weightx = 0.0;
      gridBagConstraints17.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.insets = new Insets(0, 90, 4, 0);
      gridBagConstraints18.gridy = 3;
      gridBagConstraints18.anchor = GridBagConstraints.WEST;
      gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints18.gridx = 2;
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.anchor = GridBagConstraints.WEST;
      gridBagConstraints19.insets = new Insets(0, 10, 4, 0);
      gridBagConstraints19.gridx = 4;
      gridBagConstraints19.gridy = 3;
      gridBagConstraints19.weightx = 0.0;
      gridBagConstraints19.fill = GridBagConstraints.NONE;
      // The panel needs a GridBagLayout before any add call, because the constraints objects only
      // mean something to that layout. Each widget's position comes from its gridx and gridy, not
      // from the order of the add calls.
      inputPanel = new FormPanel();
      inputPanel.setLayout(new GridBagLayout());
      // A non-opaque panel paints no background of its own, so the titled panel's background shows
      // through.
      inputPanel.setOpaque(false);
      inputPanel.add(getOhneVstAmountField(), gridBagConstraints19);
      inputPanel.add(getOhneVstLabel(), gridBagConstraints18);
      inputPanel.add(getMitVstAmountField(), gridBagConstraints17);
      inputPanel.add(getMitVstLabel(), gridBagConstraints16);
      inputPanel.add(getGaAmountField(), gridBagConstraints15);
      inputPanel.add(gaLabel, gridBagConstraints10);
      inputPanel.add(getMitVstField(), gridBagConstraints13);
      inputPanel.add(getOhneVstField(), gridBagConstraints12);
      inputPanel.add(getGaField(), gridBagConstraints11);
      inputPanel.add(getBeteiligungField(), gridBagConstraints3);
      inputPanel.add(getBeteiligungAmountField(), gridBagConstraints4);
      inputPanel.add(getDevisenKursField(), gridBagConstraints6);
      inputPanel.add(devisenKursLabel, gridBagConstraints5);
      inputPanel.add(getChfField(), gridBagConstraints7);
      inputPanel.add(getBeteiligungLabel(), gridBagConstraints8);
      inputPanel.add(getChfTotalField(), gridBagConstraints9);
      // The check box sits at row 2 of column 0, to the left of the mitVst row.
      inputPanel.add(getMitVstOverruleCheckBox(), gridBagConstraints37);
    }
    return inputPanel;
  }
  /**
   * This method initializes ohneVstLabel
   * 
   * @return ch.talterio.jfw.gui.FormLabel
   */
  protected FormLabel getOhneVstLabel() {
    if(ohneVstLabel == null) {
      ohneVstLabel = new FormLabel();
      // setLabelFor links this label to ohneVstField and creates that field if needed. The other
      // getter-built labels are linked to their fields the same way.
      ohneVstLabel.setLabelFor(getOhneVstField());
      ohneVstLabel.setText("_Ertrag.OhneVst");
    }
    return ohneVstLabel;
  }
  /**
   * This method initializes mitVstLabel
   * 
   * @return ch.talterio.jfw.gui.FormLabel
   */
  protected FormLabel getMitVstLabel() {
    if(mitVstLabel == null) {
      mitVstLabel = new FormLabel();
      mitVstLabel.setLabelFor(getMitVstField());
      mitVstLabel.setText("_Ertrag.MitVst");
    }
    return mitVstLabel;
  }
  /**
   * This method initializes beteiligungLabel
   * 
   * @return ch.talterio.jfw.gui.FormLabel
   */
  protected FormLabel getBeteiligungLabel() {
    if(beteiligungLabel == null) {
      beteiligungLabel = new FormLabel();
      beteiligungLabel.setText("_Ertrag.Beteiligung");
      beteiligungLabel.setLabelFor(getBeteiligungField());
    }
    return beteiligungLabel;
  }
  /**
   * This method initializes gaAmountField
   * 
   * @return ch.talterio.jfw.gui.FormTextField
   */
  protected FormTextField getGaAmountField() {
    if (gaAmountField == null) {
      gaAmountField = new FormTextField();
      gaAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
      gaAmountField.setPreferredSize(SizeHelper.sizeFor(getGaAmountField(), 15));
    }
    return gaAmountField;
  }
  /**
   * This method initializes chfField
   * 
   * @return ch.talterio.jfw.gui.TextLabel
   */
  public TextLabel getChfField() {
    if (chfField == null) {
      // chfField and chfTotalField are two separate instances built from the same "_Ertrag.CHF"
      // key. They are placed above columns 3 and 4 in row 1.
      chfField = new TextLabel("_Ertrag.CHF");
    }
    return chfField;
  }
  /**
   * This method initializes chfTotalField
   * 
   * @return ch.talterio.jfw.gui.TextLabel
   */
  public TextLabel getChfTotalField() {
    if (chfTotalField == null) {
      chfTotalField = new TextLabel("_Ertrag.CHF");
    }
    return chfTotalField;
  }
  /**
   * This method initializes mitVstField
   * 
   * @return ch.talterio.jfw.gui.FormTextField
   */
  public FormTextField getMitVstField() {
    if(mitVstField == null) {
      mitVstField = new FormTextField();
      mitVstField.setHorizontalAlignment(SwingConstants.RIGHT);
      mitVstField.setPreferredSize(SizeHelper.sizeFor(getMitVstField(), 15));
    }
    return mitVstField;
  }
  /**
   * This method initializes ohneVstField
   * 
   * @return ch.talterio.jfw.gui.FormTextField
   */
  public FormTextField getOhneVstField() {
    if(ohneVstField == null) {
      ohneVstField = new FormTextField();
      ohneVstField.setHorizontalAlignment(SwingConstants.RIGHT);
      ohneVstField.setPreferredSize(SizeHelper.sizeFor(getOhneVstField(), 15));
    }
    return ohneVstField;
  }
  /**
   * This method initializes gaField
   * 
   * @return ch.talterio.jfw.gui.FormTextField
   */
  protected FormTextField getGaField() {
    if(gaField == null) {
      gaField = new FormTextField();
      gaField.setHorizontalAlignment(SwingConstants.RIGHT);
      gaField.setPreferredSize(SizeHelper.sizeFor(getGaField(), 15));
    }
    return gaField;
  }
  /**
   * This method initializes beteiligungField
   * 
   * @return ch.talterio.jfw.gui.FormTextField
   */
  protected FormTextField getBeteiligungField() {
    if(beteiligungField == null) {
      beteiligungField = new FormTextField();
      beteiligungField.setHorizontalAlignment(SwingConstants.RIGHT);
      beteiligungField.setPreferredSize(SizeHelper.sizeFor(getBeteiligungField(), 15));
    }
    return beteiligungField;
  }
  /**
   * This method initializes beteiligungAmountField
   * 
   * @return ch.talterio.jfw.gui.FormTextField
   */
  protected FormTextField getBeteiligungAmountField() {
    if(beteiligungAmountField == null) {
      beteiligungAmountField = new FormTextField();
      beteiligungAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
      beteiligungAmountField.setPreferredSize(SizeHelper.sizeFor(getBeteiligungAmountField(), 15));
    }
    return beteiligungAmountField;
  }
  /**
   * This method initializes devisenKursField
   * 
   * @return ch.talterio.jfw.gui.FormTextField
   */
  protected FormTextField getDevisenKursField() {
    if(devisenKursField == null) {
      devisenKursField = new FormTextField();
      devisenKursField.setHorizontalAlignment(SwingConstants.RIGHT);
      // 17 is passed to SizeHelper here instead of the 15 used by the other fields. This field
      // sits alone in column 1, not in the amount columns.
      devisenKursField.setPreferredSize(SizeHelper.sizeFor(getDevisenKursField(), 17));
    }
    return devisenKursField;
  }
  /**
   * This method initializes mitVstOverruleCheckBox
   * 
   * @return ch.talterio.jfw.gui.FormCheckBox
   */
  protected FormCheckBox getMitVstOverruleCheckBox() {
    if(mitVstOverruleCheckBox == null) {
      mitVstOverruleCheckBox = new FormCheckBox();
      // Unlike the other widgets, which receive their key strings as-is, the check box text is
      // resolved through Localizer. "200" is supplied as the message's single argument.
      mitVstOverruleCheckBox.setText(Localizer.getInstance().getMessage("_Ertrag.MitVstOverrule", new String[]{"200"}));
      // With right-to-left orientation, a Swing check box draws the box to the right of its text
      // rather than the left.
      mitVstOverruleCheckBox.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    }
    return mitVstOverruleCheckBox;
  }

}
