/*
 * Builds a titled Swing panel of tax-value inputs: a currency picker, right-aligned text fields,
 * their labels and two unit labels, placed on a five-row GridBagLayout. The constructors call
 * buildLayout, which calls getPanel, and getPanel creates the inner panel once, pulling each
 * component through its lazy getter. Cached getters store their component in a field, so the
 * layout and callers of the PositionFormFields methods share one instance. Other interface methods
 * return a new, unplaced component on every call. Getter and field names differ; for example,
 * getArtField fills steuerwertTotalField.
 */
package ch.talterio.securities2;

import ch.talterio.jfw.Messages;
import ch.talterio.jfw.swing.JfwTextField;
import ch.talterio.jfw.swing.JfwFocusTraversalPolicy;
import ch.talterio.jfw.swing.JfwPanel;
import ch.talterio.jfw.swing.JfwTitledPanel;
import ch.talterio.jfw.swing.JfwSizes;
import ch.talterio.securities.controls.ChoiceBox;
import ch.talterio.util.Datum;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * Interface methods with no counterpart in this panel return fresh components instead of null, so
 * callers can use the result without a null check.
 */
public class SteuerwertAndereTitledPanel extends JfwTitledPanel
  implements PositionFormFields
{
  /**
   * Written to only when the reflective focus-policy call in getPanel fails.
   */
  final static Logger logger = Logger.getLogger( "wvgui.panels.SteuerwertAndereTitledPanelVE" );

  /**
   * Created once by getPanel and added to this titled panel by buildLayout.
   */
  private JfwPanel panel = null;

  private ch.talterio.jfw.swing.JfwLabel steuerwertTotalLabel = null;
  private ch.talterio.jfw.swing.JfwLabel waehrungLabel = null;  
  private ch.talterio.jfw.swing.JfwLabel kursLabel = null;  
  private ch.talterio.jfw.swing.JfwLabel beteiligungLabel = null;
  
  /**
   * Filled by getNameField and placed at cell (5,1), next to steuerwertTotalField at (4,1).
   */
  private ch.talterio.jfw.swing.JfwTextField steuerwertTotalChfField = null;
  /**
   * Filled by getCurrencyPicker and placed at (1,1).
   */
  private ChoiceBox waehrungField = null;
  /**
   * Filled by getKontoNrField and placed at (1,2) under the currency picker.
   */
  private ch.talterio.jfw.swing.JfwTextField kursField = null;
  /**
   * Filled by getArtField and labelled by steuerwertTotalLabel at (3,1).
   */
  private ch.talterio.jfw.swing.JfwTextField steuerwertTotalField = null;
  /**
   * Filled by getAmountField and also handed out by getQualifiedField.
   */
  private ch.talterio.jfw.swing.JfwTextField beteiligungField = null;    
  private JfwTextField beteiligungChfField = null;
  /**
   * Both unit labels are built with the same message key but are separate instances, at (4,0) and
   * (5,0).
   */
  private ch.talterio.jfw.swing.JfwUnitLabel waehrungUnitLabel = null;
  private ch.talterio.jfw.swing.JfwUnitLabel chfUnitLabel = null;
  /**
   * Filled by getRateField and placed at (5,3), the only cell with horizontal weight.
   */
  private JfwTextField buchwertField = null;
  private ch.talterio.jfw.swing.JfwLabel buchwertLabel = null;
  private ch.talterio.jfw.swing.JfwLabel aufwendungenLabel = null;
  private ch.talterio.jfw.swing.JfwTextField aufwendungenField = null;
  
  public SteuerwertAndereTitledPanel(String title)
  {
    // buildLayout runs right after the superclass constructor, so every placed component exists
    // once construction returns.
    super( title );
    buildLayout();
  }
  
  public SteuerwertAndereTitledPanel()
  {
      // The title comes from a message key formatted with the current year from Datum as its only
      // argument.
      this( Messages.getInstance().format( "_Wertschrift.SteuerwertPer",
          new String[]{Datum.getCurrentYear()}));
  }
  
  private void buildLayout()
  {
    // This first call to getPanel builds the whole grid.
    this.add(getPanel(), null);

  }
  
  /**
   * The null check makes construction happen once; later calls return the same panel without
   * adding anything again.
   */
  private JfwPanel getPanel() 
  {
    if(panel == null) 
    {
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 3;
      // Labels in column 3 use a left inset of 200 pixels, which separates the second label/field
      // group from the inputs in columns 0 to 2.
      gridBagConstraints13.insets = new Insets(0, 200, 4, 0);
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.gridy = 3;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints11.gridy = 3;
      // All other constraints keep weightx at 0, so GridBagLayout gives any extra width to column
      // 5 and leaves the other columns at their preferred widths.
      gridBagConstraints11.weightx = 1.0;
      gridBagConstraints11.insets = new Insets(0, 10, 4, 0);
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.gridx = 5;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.gridx = 4;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.gridwidth = 4;
      gridBagConstraints3.insets = new Insets(0, 20, 4, 0);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.gridx = 5;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.insets = new Insets(0, 10, 4, 0);
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.insets = new Insets(0, 10, 4, 0);
      gridBagConstraints5.gridx = 5;
      gridBagConstraints5.gridy = 1;
      gridBagConstraints5.weightx = 0.0D;
      gridBagConstraints5.fill = GridBagConstraints.NONE;
      GridBagConstraints c_SteuerwertTotalField = new GridBagConstraints();
      c_SteuerwertTotalField.anchor = GridBagConstraints.WEST;
      c_SteuerwertTotalField.gridx = 4;
      c_SteuerwertTotalField.gridy = 1;
      c_SteuerwertTotalField.ipadx = 0;
      c_SteuerwertTotalField.insets = new Insets(0, 20, 4, 0);
        
        
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.anchor = GridBagConstraints.WEST;
      gridBagConstraints14.insets = new Insets(0, 200, 4, 0);
      gridBagConstraints14.gridx = 3;
      gridBagConstraints14.gridy = 1;
      gridBagConstraints14.weightx = 0.0D;
      gridBagConstraints14.gridwidth = 1;
      gridBagConstraints14.ipadx = 1;
      gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        
      GridBagConstraints c_WaehrungField = new GridBagConstraints();
      c_WaehrungField.anchor = GridBagConstraints.WEST;
      c_WaehrungField.insets = new Insets(0, 15, 4, 0);
      c_WaehrungField.gridx = 1;  
      c_WaehrungField.gridy = 1;  
      c_WaehrungField.weightx = 0.0D;
      c_WaehrungField.gridwidth = 2;
      c_WaehrungField.fill = GridBagConstraints.HORIZONTAL;
        
        
      GridBagConstraints c_BeteiligungChfField = new GridBagConstraints();
      c_BeteiligungChfField.anchor = GridBagConstraints.WEST;
      c_BeteiligungChfField.insets = new Insets(0, 10, 4, 0);
      c_BeteiligungChfField.gridx = 5;
      c_BeteiligungChfField.gridy = 2;
      c_BeteiligungChfField.weightx = 0.0D;
      c_BeteiligungChfField.fill = GridBagConstraints.NONE;
      
      GridBagConstraints legalLabel = new GridBagConstraints();
      legalLabel.anchor = GridBagConstraints.WEST;
      legalLabel.gridx = 2;
      legalLabel.gridy = 1;
      legalLabel.insets = new Insets(0, 50, 5, 0);


      // kursLabel and waehrungLabel are built here, not by getters, so they exist only after
      // getPanel has run; setLabelFor also creates kursField if it is still null.
      kursLabel = new ch.talterio.jfw.swing.JfwLabel();
      kursLabel .setLabelFor(getKontoNrField());
      kursLabel .setText("_Wertschrift.Kurs");
      
      GridBagConstraints c_WaehrungLabel = new GridBagConstraints();
      c_WaehrungLabel.anchor = GridBagConstraints.WEST;
      c_WaehrungLabel.gridx = 0;
      c_WaehrungLabel.gridy = 1;
      c_WaehrungLabel.insets = new Insets(0, 0, 4, 0);
      
      waehrungLabel = new ch.talterio.jfw.swing.JfwLabel();
      waehrungLabel .setLabelFor(getCurrencyPicker());
      waehrungLabel .setText("_Wertschrift.Waehrung");
      
      GridBagConstraints c_BeteiligungField = new GridBagConstraints();
      c_BeteiligungField.anchor = GridBagConstraints.WEST;
      c_BeteiligungField.insets = new Insets(0, 20, 4, 0);
      c_BeteiligungField.gridx = 4;
      c_BeteiligungField.gridy = 2;
      c_BeteiligungField.fill = GridBagConstraints.NONE;
      
      GridBagConstraints c_KursLabel = new GridBagConstraints();
      c_KursLabel.anchor = GridBagConstraints.WEST;
      c_KursLabel.gridx = 0;
      c_KursLabel.gridy = 2;
      c_KursLabel.insets = new Insets(0, 0, 4, 0);

      GridBagConstraints c_KursField = new GridBagConstraints();
      c_KursField.anchor = GridBagConstraints.WEST;
      c_KursField.gridx = 1;
      c_KursField.gridy = 2;
      c_KursField.insets = new Insets(0, 15, 4, 0);
      c_KursField.fill = GridBagConstraints.HORIZONTAL;
      c_KursField.gridwidth = 2;

      GridBagConstraints c_BeteiligungLabel = new GridBagConstraints();
      c_BeteiligungLabel.anchor = GridBagConstraints.WEST;
      c_BeteiligungLabel.gridx = 3;
      c_BeteiligungLabel.gridy = 2;
      c_BeteiligungLabel.fill = GridBagConstraints.HORIZONTAL;
      c_BeteiligungLabel.insets = new Insets(0, 200, 4, 0);
        
      GridBagConstraints c_AufwendungenLabel = new GridBagConstraints();
      c_AufwendungenLabel.anchor = GridBagConstraints.WEST;
      c_AufwendungenLabel.insets = new Insets(0, 200, 4, 0);
      c_AufwendungenLabel.gridx = 3;
      c_AufwendungenLabel.gridy = 4;
      c_AufwendungenLabel.weightx = 0.0D;
      c_AufwendungenLabel.gridwidth = 1;
      c_AufwendungenLabel.ipadx = 1;
      c_AufwendungenLabel.fill = GridBagConstraints.HORIZONTAL;
      
      GridBagConstraints c_AufwendungenField = new GridBagConstraints();
      c_AufwendungenField.anchor = GridBagConstraints.WEST;
      c_AufwendungenField.gridx = 4;
      c_AufwendungenField.gridy = 4;
      c_AufwendungenField.gridwidth = 1;
      c_AufwendungenField.insets = new Insets(0, 20, 4, 0);

      panel = new JfwPanel();
      try
      {
          // invoked reflectively because older JREs lack this method
          panel.getClass().getMethod(
            "setFocusTraversalPolicyProvider", boolean.class ).invoke( panel, new Boolean( true ) );
          // If invoke throws, control jumps to the catch before this line runs, so the panel then
          // keeps its default focus traversal policy as well.
          JfwFocusTraversalPolicy jfwFocusTraversalPolicy = new JfwFocusTraversalPolicy();
          panel.setFocusTraversalPolicy( jfwFocusTraversalPolicy );
      }
      catch( Exception libExceptionWrapper )
      { 
          // Any exception is logged and swallowed, so panel construction continues either way.
          logger.warn( "setFocusTraversalPolicyProvider() steht nicht zur Verfügung, da das aktuelle JRE diese Methode nicht unterstützt." );
      }
      
      // The layout must be set before the add calls below, because they pass GridBagConstraints
      // objects.
      panel.setLayout(new GridBagLayout());
      
      // A non-opaque panel lets the titled panel's background show through.
      panel.setOpaque(false);
      // Cells come from the gridx/gridy values, not from the constraint variable names. For
      // example, c_WaehrungField puts the currency picker at (1,1), spanning two columns.
      panel.add(getCurrencyPicker(), c_WaehrungField);
      // Row 1 holds the currency picker and the Steuerwert total pair in columns 4 and 5; row 2
      // holds the Kurs field and the Beteiligung pair; row 3 holds Buchwert; row 4 holds
      // Aufwendungen.
      panel.add(getKontoNrField(), c_KursField);
      panel.add(getArtField(), c_SteuerwertTotalField);
      panel.add(getNameField(), gridBagConstraints5);
      panel.add(getAmountField(), c_BeteiligungField);
      panel.add(getBeteiligungChfField(), c_BeteiligungChfField);
      panel.add(getRateField(), gridBagConstraints11);
      panel.add(getDateChooser(), gridBagConstraints3);
      panel.add(getEndDateChooser(), gridBagConstraints1);
      panel.add(waehrungLabel, c_WaehrungLabel);
      panel.add(getKontoNrLabel(), gridBagConstraints14);
      panel.add(kursLabel, c_KursLabel);
      panel.add(getBeteiligungLabel(), c_BeteiligungLabel);
      panel.add(getFeeLabel(), gridBagConstraints13);
      panel.add(getRateLabel(), c_AufwendungenLabel);
      panel.add(getNoteField(), c_AufwendungenField);
    }
    
    return panel;
  }

  public ch.talterio.jfw.swing.JfwLabel getBeteiligungLabel()
  {
    // setLabelFor below creates beteiligungField through getAmountField if it does not exist yet.
    if (beteiligungLabel == null)
    {
      beteiligungLabel = new ch.talterio.jfw.swing.JfwLabel();
      beteiligungLabel.setLabelFor(getAmountField());
      beteiligungLabel.setText("_Ertrag.Beteiligung");
    }
    return beteiligungLabel;
  }
  
  public ch.talterio.jfw.swing.JfwLabel getKontoNrLabel() 
  {
    if(steuerwertTotalLabel == null) 
    {
      steuerwertTotalLabel = new ch.talterio.jfw.swing.JfwLabel();
      steuerwertTotalLabel.setLabelFor(getArtField());            
      steuerwertTotalLabel.setText("_Wertschrift.SteuerwertTotal");                    
    }
    return steuerwertTotalLabel;
  }
  
  
  public ch.talterio.jfw.swing.JfwTextField getNameField() 
  {
    if(steuerwertTotalChfField == null) 
    {
      // The field is assigned before the nested getNameField() call inside setPreferredSize, so
      // that call finds it non-null and returns it. If the assignment came after the call, the
      // getter would recurse until the stack overflowed. Every cached text-field getter below
      // relies on this same order.
      steuerwertTotalChfField = new ch.talterio.jfw.swing.JfwTextField();
      steuerwertTotalChfField.setHorizontalAlignment( SwingConstants.RIGHT );
      // Preferred width is computed for 15 columns of the field's own font.
      steuerwertTotalChfField.setPreferredSize( JfwSizes.forColumns(getNameField(), 15));
    }
    return steuerwertTotalChfField;
  }  

  public ChoiceBox getCurrencyPicker()
  {
    if( waehrungField == null )
    {
      waehrungField = new ChoiceBox();
      waehrungField.setPreferredSize( JfwSizes.forColumns(getCurrencyPicker(), 15));
      // The picker accepts at most three characters and is sized to three columns.
      waehrungField.setMaxLength( 3 );
      waehrungField.setColumns( 3 );
    }
    return waehrungField;
  }
  
  public ch.talterio.jfw.swing.JfwTextField getKontoNrField() 
  {
    if(kursField == null) 
    {
      kursField = new ch.talterio.jfw.swing.JfwTextField();
      kursField.setHorizontalAlignment( SwingConstants.RIGHT );                  
      kursField.setPreferredSize(JfwSizes.forColumns(getKontoNrField(), 15));
    }
    return kursField;
  }
  
  public ch.talterio.jfw.swing.JfwTextField getArtField() 
  {
    if(steuerwertTotalField == null) 
    {
      steuerwertTotalField = new ch.talterio.jfw.swing.JfwTextField();
      steuerwertTotalField.setHorizontalAlignment( SwingConstants.RIGHT );          
      steuerwertTotalField.setPreferredSize(JfwSizes.forColumns(getArtField(), 15));          
    }
    return steuerwertTotalField;
  }

  public ch.talterio.jfw.swing.JfwTextField newTextField() 
  {
    // Each call returns a new, unplaced field.
    return new ch.talterio.jfw.swing.JfwTextField();
  }

  public ch.talterio.jfw.swing.JfwTextField getCountryField() 
  {
    // A new field on each call; it is never added to the panel, so values set on it are not
    // displayed.
    return new ch.talterio.jfw.swing.JfwTextField();
  }

  public ChoiceBox newChoiceBox() {
    return new ChoiceBox();
  }

  public ch.talterio.jfw.swing.JfwUnitLabel getCurrencyCombo() {
      // Returns the cached waehrungUnitLabel shared with getDateChooser, not a combo box.
      return getDateChooser();
  }

  public ch.talterio.jfw.swing.JfwComboBox getStatusCombo() {
      // A new combo on each call, never placed.
      return new ch.talterio.jfw.swing.JfwComboBox();    
  }
  
  public ch.talterio.jfw.swing.JfwTextField getPercentField() {
    // A new field on each call, never placed.
    return new ch.talterio.jfw.swing.JfwTextField();    
  }
  
  
  public ch.talterio.jfw.swing.JfwTextField getAmountField() 
  {
    if(beteiligungField == null) 
    {
      beteiligungField = new ch.talterio.jfw.swing.JfwTextField();
      beteiligungField.setHorizontalAlignment( SwingConstants.RIGHT );
      beteiligungField.setPreferredSize(JfwSizes.forColumns(getAmountField(), 15));
    }
    return beteiligungField;
  }
  
  public JfwTextField getBeteiligungChfField()
  {
    if( beteiligungChfField == null )
    {
      beteiligungChfField = new JfwTextField();
      beteiligungChfField.setHorizontalAlignment( SwingConstants.RIGHT );
      beteiligungChfField.setPreferredSize(JfwSizes.forColumns(getBeteiligungChfField(), 15));
    }
    return beteiligungChfField;    
  }

  public ch.talterio.jfw.swing.JfwComboBox newComboBox() 
  {
      return new ch.talterio.jfw.swing.JfwComboBox();
  }
  
  public ch.talterio.jfw.swing.JfwUnitLabel getDateChooser() 
  {
    if(waehrungUnitLabel == null) 
    {
      // The unit label reads its text from the message key, and getEndDateChooser builds a second
      // label with the same key.
      waehrungUnitLabel = new ch.talterio.jfw.swing.JfwUnitLabel( "_Ertrag.CHF");
    }
    return waehrungUnitLabel;
  }
  
  public ch.talterio.jfw.swing.JfwUnitLabel getEndDateChooser() 
  {
    if(chfUnitLabel == null) 
    {
      chfUnitLabel = new ch.talterio.jfw.swing.JfwUnitLabel( "_Ertrag.CHF");
    }
    return chfUnitLabel;
  }
  
  public ch.talterio.jfw.swing.JfwComboBox getTaxTypeCombo()
  {
      // Because this returns a new combo on each call, getUnitField never returns the same
      // instance twice.
      return new ch.talterio.jfw.swing.JfwComboBox();    
  }
  
  public ch.talterio.jfw.swing.JfwValueField newValueField()
  {
    return new ch.talterio.jfw.swing.JfwValueField();
  }

  public ch.talterio.jfw.swing.JfwTextField getRateField() 
  {
      if(buchwertField == null) {
          buchwertField = new ch.talterio.jfw.swing.JfwTextField();
          // Here the preferred size is set before the alignment; the nested getRateField() call is
          // still safe because the field is already assigned.
          buchwertField.setPreferredSize(JfwSizes.forColumns(getRateField(), 15));
          buchwertField.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      return buchwertField;
  }

  public ch.talterio.jfw.swing.JfwLabel getFeeLabel() 
  {
    if(buchwertLabel == null) 
    {
      buchwertLabel = new ch.talterio.jfw.swing.JfwLabel();
      buchwertLabel.setText("_Wertschrift.Buchwert");
      // setLabelFor builds buchwertField if it is still null; the label sits at (3,3) and its
      // field at (5,3).
      buchwertLabel.setLabelFor(getRateField());
    }
    return buchwertLabel;
  }

  public ch.talterio.jfw.swing.JfwLabel getRateLabel() 
  {
    if(aufwendungenLabel == null) 
    {
      aufwendungenLabel = new ch.talterio.jfw.swing.JfwLabel();
      // The label sits at (3,4) and names the field that getNoteField places at (4,4).
      aufwendungenLabel.setLabelFor(getNoteField());
      aufwendungenLabel.setText("_Wertschrift.Aufwendungen");
    }
    return aufwendungenLabel;
  }

  public ch.talterio.jfw.swing.JfwTextField getNoteField() 
  {
    if(aufwendungenField == null) 
    {
      aufwendungenField = new ch.talterio.jfw.swing.JfwTextField();
      aufwendungenField.setHorizontalAlignment(SwingConstants.RIGHT);
      aufwendungenField.setPreferredSize(JfwSizes.forColumns(getNoteField(), 15));
    }
    return aufwendungenField;
  }

  /**
   * This panel has no value kind, quantity, nominal caption or position button; these are not
   * placed.
   */
  public ChoiceBox getValueKindCombo()
  {
    // Each call yields a distinct box, so two calls never return the same instance.
    return newChoiceBox();
  }

  public ch.talterio.jfw.swing.JfwTextField getQuantityField()
  {
    return newTextField();
  }

  public ch.talterio.jfw.swing.JfwComboBox getNominalCombo()
  {
    return newComboBox();
  }

  public ch.talterio.jfw.swing.JfwComboBox getUnitField()
  {
    return getTaxTypeCombo();
  }

  public ch.talterio.jfw.widgets.ActionButton getActionButton()
  {
    // A new button on each call, never placed or wired to any action here.
    return new ch.talterio.jfw.widgets.ActionButton();
  }

  public ch.talterio.jfw.swing.JfwTextField getQualifiedField()
  {
    // Returns the cached beteiligungField, so values read or written through this name are those
    // of the visible field at (4,2).
    return getAmountField();
  }

  public JfwTextField getQualifiedChfField()
  {
    // Same instance as the field placed at (5,2), created on first use.
    return getBeteiligungChfField();
  }

  public ch.talterio.jfw.swing.JfwLabel getQualifiedButton()
  {
    // Returns the cached Beteiligung label, not a button; its type is JfwLabel.
    return getBeteiligungLabel();
  }
}
