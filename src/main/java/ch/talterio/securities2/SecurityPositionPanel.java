/*
 * Builds a Swing form for one securities position as a GridBagLayout grid: five label and input
 * rows on the left (description, account type, country, depot number, name) and four on the right
 * (asset type, granted date, repayment date, percent). Each widget is created lazily by its getter
 * and cached in a field, so the same instances serve both the layout and any outside caller. The
 * constructor runs buildLayout, which builds and adds the content panel before it equalizes sizes,
 * because several labels exist only once getContentPanel has run. The two date fields commit their
 * input on Enter and take their initial state from the shared controller context.
 */
package ch.talterio.securities2;

import ch.talterio.jfw.widgets.TextInput;
import ch.talterio.jfw.widgets.DateInput;
import ch.talterio.jfw.widgets.NumberInput;
import ch.talterio.jfw.widgets.FormPanel;
import ch.talterio.jfw.widgets.TitledPanel;
import ch.talterio.jfw.widgets.SizeUtil;
import ch.talterio.jfw.widgets.LimitedDocument;
import ch.talterio.jfw.widgets.LayoutHelper;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.securities.controls.ChoiceBox;
import ch.talterio.securities.controls.DecimalInput;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class SecurityPositionPanel extends TitledPanel implements PositionHandler
{
    /**
     * Stays null until getContentPanel first runs; after the constructor it always holds the
     * populated form.
     */
    private FormPanel contentPanel = null;
    /**
     * The description, account type, country and percent labels have no getter and are assigned
     * only inside getContentPanel, so they are null until that method has run.
     */
    private ch.talterio.jfw.widgets.FieldLabel descriptionLabel = null;
    private ch.talterio.jfw.widgets.FieldLabel accountTypeLabel = null;
    private ch.talterio.jfw.widgets.FieldLabel depotNrLabel = null;
    private ch.talterio.jfw.widgets.FieldLabel nameLabel = null;
    private ch.talterio.jfw.widgets.FieldLabel countryLabel = null;
    /**
     * Numeric input used for the description; its 20-column preferred width is set in
     * getDescriptionInput.
     */
    private DecimalInput descriptionInput = null;
    private DecimalInput accountTypeInput = null;
    private TextInput depotNrField = null;
    private TextInput nameField = null;
    private ch.talterio.jfw.widgets.FieldLabel assetTypeLabel = null;
    private ch.talterio.jfw.widgets.FieldLabel grantedLabel = null;
    private ch.talterio.jfw.widgets.FieldLabel repaymentLabel = null;
    private ChoiceBox assetTypeCombo = null;
    private DateInput grantedField = null;
    private DateInput repaymentField = null;
    private DecimalInput countryInput = null;
    private ch.talterio.jfw.widgets.FieldLabel percentLabel = null;
    private NumberInput percentField = null;

    /**
     * The name goes to TitledPanel unchanged; because buildLayout runs here, every widget exists
     * by the time the constructor returns.
     */
    public SecurityPositionPanel( String name )
    {
        super( name );
        buildLayout();
    }

    public SecurityPositionPanel()
    {
        // Delegates with a fixed name string, so both constructors build the same form.
        this( "_Wertschrift.AngabenPosition" );
    }

    /**
     * The order matters: add(getContentPanel()) must come first, since it assigns the label fields
     * passed to equalizeSizes below, which would otherwise receive nulls.
     */
    private void buildLayout()
    {
        add( getContentPanel(), null );
        // Gives the left-column labels common sizes so the input column lines up; the right-column
        // labels are grouped separately on the next line.
        SizeUtil.equalizeSizes( new Component[] { descriptionLabel, accountTypeLabel, countryLabel, depotNrLabel, nameLabel } );
        SizeUtil.equalizeSizes( new Component[] { assetTypeLabel, grantedLabel, repaymentLabel, percentLabel } );
        // nameField is left out of this group, so its size comes only from the 30-column width set
        // in getNameField.
        SizeUtil.equalizeSizes( new Component[] { descriptionInput, accountTypeInput, countryInput, depotNrField } );
        SizeUtil.equalizeSizes( new Component[] { assetTypeCombo, grantedField, repaymentField, percentField } );
    }

    /**
     * Builds the grid once and caches it; later calls return the same panel without adding
     * anything again. Each constraint object holds one cell: column 0 holds the left labels,
     * column 1 their inputs, column 2 the right labels and column 3 their inputs.
     */
    private FormPanel getContentPanel()
    {
        if ( contentPanel == null )
        {
            // Cell for the percent field: column 3, row 3, which is the last row of the right-hand
            // group.
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.fill = GridBagConstraints.NONE;
            gridBagConstraints20.gridy = 3;
            gridBagConstraints20.weightx = 0;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets( 0, 5, 5, 0 );
            gridBagConstraints20.gridx = 3;
            // Cell for the percent label in column 2; the 45-pixel left inset is the gap between
            // the left inputs and the right-hand labels, shared by every column-2 cell.
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 2;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.insets = new Insets( 0, 45, 5, 0 );
            gridBagConstraints23.gridy = 3;
            // percentLabel is created inline rather than through a getter, so it only exists once
            // this method has run.
            percentLabel = new ch.talterio.jfw.widgets.FieldLabel();
            percentLabel.setLabelFor( getPercentField() );
            percentLabel.setText( "_Wertschrift.AnteilInProzent" );
            // Cell for the country input: column 1, row 2, placing country between account type
            // and depot number.
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.fill = GridBagConstraints.NONE;
            gridBagConstraints19.gridy = 2;
            gridBagConstraints19.weightx = 0;
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.insets = new Insets( 0, 5, 5, 0 );
            gridBagConstraints19.gridx = 1;
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 2;
            gridBagConstraints24.gridwidth = 2;
            gridBagConstraints24.gridheight = 2;
            gridBagConstraints24.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints24.gridy = 3;
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.insets = new Insets( 0, 5, 5, 0 );
            gridBagConstraints22.gridx = 1;
            gridBagConstraints22.gridy = 1;
            gridBagConstraints22.weightx = 0;
            gridBagConstraints22.fill = GridBagConstraints.NONE;
            // The cells in column 3, rows 0 to 2, take the asset type combo, granted date and
            // repayment date; NONE fill keeps each at its own preferred width.
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.insets = new Insets( 0, 5, 5, 0 );
            gridBagConstraints17.gridx = 3;
            gridBagConstraints17.gridy = 2;
            gridBagConstraints17.weightx = 0;
            gridBagConstraints17.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.insets = new Insets( 0, 5, 5, 0 );
            gridBagConstraints16.gridx = 3;
            gridBagConstraints16.gridy = 1;
            gridBagConstraints16.weightx = 0;
            gridBagConstraints16.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets( 0, 5, 5, 0 );
            gridBagConstraints15.gridx = 3;
            gridBagConstraints15.gridy = 0;
            gridBagConstraints15.weightx = 0;
            gridBagConstraints15.fill = GridBagConstraints.NONE;
            // Column-2 label cells for rows 0 to 2 (asset type, granted, repayment), each with the
            // same 45-pixel left gap as the percent label.
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets( 0, 45, 5, 0 );
            gridBagConstraints7.gridx = 2;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.weightx = 0;
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets( 0, 45, 5, 0 );
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.weightx = 0;
            gridBagConstraints6.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets( 0, 45, 5, 0 );
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.weightx = 0;
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            // Column-1 input cells for rows 4, 3, 1 and 0 (name, depot number, account type,
            // description); the 5-pixel left inset separates each input from its label.
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets( 0, 5, 5, 0 );
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.weightx = 0;
            gridBagConstraints9.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets( 0, 5, 5, 0 );
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 3;
            gridBagConstraints8.weightx = 0;
            gridBagConstraints8.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets( 0, 5, 5, 0 );
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.weightx = 0;
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets( 0, 5, 5, 0 );
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 0;
            gridBagConstraints2.fill = GridBagConstraints.NONE;
            // Left labels use HORIZONTAL fill so that each label fills its cell after the sizes
            // are equalized; this one places the country label at row 2.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets( 0, 0, 5, 0 );
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.weightx = 0;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            countryLabel = new ch.talterio.jfw.widgets.FieldLabel();
            countryLabel.setLabelFor( getCountryInput() );
            countryLabel.setText( "_Wertschrift.Staat" );
            // Label cell for row 4, used for the name label obtained through getNameLabel.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets( 0, 0, 5, 0 );
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.weightx = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints xGridBagConstraints = new GridBagConstraints();
            xGridBagConstraints.anchor = GridBagConstraints.WEST;
            xGridBagConstraints.insets = new Insets( 0, 0, 5, 0 );
            xGridBagConstraints.gridx = 0;
            xGridBagConstraints.gridy = 3;
            xGridBagConstraints.weightx = 0;
            xGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            depotNrLabel = new ch.talterio.jfw.widgets.FieldLabel();
            depotNrLabel.setLabelFor( getDepotNrField() );
            depotNrLabel.setText( "_Wertschrift.KontoDepotNr" );
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets( 0, 0, 5, 0 );
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.weightx = 0;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            accountTypeLabel = new ch.talterio.jfw.widgets.FieldLabel();
            accountTypeLabel.setLabelFor( getAccountTypeInput() );
            accountTypeLabel.setText( "_Wertschrift.Kontoart" );
            // Only the description label has a 10-pixel right inset. GridBagLayout sizes a column
            // by its widest cell including insets, so these 10 pixels widen column 0 for every
            // row, not just row 0.
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets( 0, 0, 5, 10 );
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.weightx = 0;
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            descriptionLabel = new ch.talterio.jfw.widgets.FieldLabel();
            descriptionLabel.setLabelFor( getDescriptionInput() );
            descriptionLabel.setText( "_Wertschrift.Bezeichnung" );
            // setOpaque(false) keeps the form from painting its own background, so the surrounding
            // TitledPanel shows through.
            contentPanel = new FormPanel();
            contentPanel.setLayout( new GridBagLayout() );
            contentPanel.setOpaque( false );
            // The grid position comes from each constraint object, not from the order of the add
            // calls; getters called here return instances that may already exist through
            // setLabelFor calls above.
            contentPanel.add( descriptionLabel, gridBagConstraints10 );
            contentPanel.add( accountTypeLabel, gridBagConstraints11 );
            contentPanel.add( depotNrLabel, xGridBagConstraints );
            contentPanel.add( getNameLabel(), gridBagConstraints );
            contentPanel.add( countryLabel, gridBagConstraints1 );
            contentPanel.add( getDescriptionInput(), gridBagConstraints2 );
            contentPanel.add( getAccountTypeInput(), gridBagConstraints3 );
            contentPanel.add( getDepotNrField(), gridBagConstraints8 );
            contentPanel.add( getNameField(), gridBagConstraints9 );
            contentPanel.add( getAssetTypeLabel(), gridBagConstraints5 );
            contentPanel.add( getGrantedLabel(), gridBagConstraints6 );
            contentPanel.add( getRepaymentLabel(), gridBagConstraints7 );
            contentPanel.add( getAssetTypeCombo(), gridBagConstraints15 );
            contentPanel.add( getGrantedField(), gridBagConstraints16 );
            contentPanel.add( getRepaymentField(), gridBagConstraints17 );
            contentPanel.add( getCountryInput(), gridBagConstraints19 );
            contentPanel.add( percentLabel, gridBagConstraints23 );
            contentPanel.add( getPercentField(), gridBagConstraints20 );
        }
        return contentPanel;
    }

    /**
     * Creating the label also creates the granted date field through setLabelFor, so the
     * controller state lookup in getGrantedField runs at this point when the field does not yet
     * exist.
     */
    public ch.talterio.jfw.widgets.FieldLabel getGrantedLabel()
    {
        if ( grantedLabel == null )
        {
            grantedLabel = new ch.talterio.jfw.widgets.FieldLabel();
            grantedLabel.setLabelFor( getGrantedField() );
            grantedLabel.setText( "_Wertschrift.Gewaehrung" );
        }
        return grantedLabel;
    }

    public ch.talterio.jfw.widgets.FieldLabel getRepaymentLabel()
    {
        if ( repaymentLabel == null )
        {
            repaymentLabel = new ch.talterio.jfw.widgets.FieldLabel();
            repaymentLabel.setLabelFor( getRepaymentField() );
            repaymentLabel.setText( "_Wertschrift.RueckzahlungSchliessung" );
            // At 40 columns this label is given the widest preferred size in the right-hand label
            // group.
            repaymentLabel.setPreferredSize(SizeUtil.sizeForColumns(repaymentLabel, 40));
        }
        return repaymentLabel;
    }

    public DecimalInput getDescriptionInput()
    {
        if ( descriptionInput == null )
        {
            descriptionInput = new DecimalInput();
            // The getDescriptionInput call here returns the field just assigned, so it does not
            // recurse; the same pattern is used in the other input getters.
            descriptionInput.setPreferredSize(SizeUtil.sizeForColumns(getDescriptionInput(), 20));
        }
        return descriptionInput;
    }

    public DecimalInput getAccountTypeInput()
    {
        if ( accountTypeInput == null )
        {
            accountTypeInput = new DecimalInput();
            accountTypeInput.setPreferredSize(SizeUtil.sizeForColumns(getAccountTypeInput(), 25));
        }
        return accountTypeInput;
    }

    public TextInput getDepotNrField()
    {
        if ( depotNrField == null )
        {
            depotNrField = new TextInput();
            // The document caps input at 30 characters, matching the 30-column preferred width set
            // below.
            depotNrField.setDocument( new LimitedDocument( 30 ) );
            depotNrField.setPreferredSize(SizeUtil.sizeForColumns(getDepotNrField(), 30));
        }
        return depotNrField;
    }

    public ch.talterio.jfw.widgets.FieldLabel getNameLabel()
    {
        if ( nameLabel == null )
        {
            nameLabel = new ch.talterio.jfw.widgets.FieldLabel();
            nameLabel.setLabelFor( getNameField() );
            nameLabel.setText( "_Wertschrift.Name" );
        }
        return nameLabel;
    }

    public TextInput getNameField()
    {
        if ( nameField == null )
        {
            nameField = new TextInput();
            // Up to 50 characters are accepted but the width is sized for 30 columns, so a
            // 50-character name is wider than the visible field.
            nameField.setDocument( new LimitedDocument( 50 ) );
            nameField.setPreferredSize(SizeUtil.sizeForColumns(getNameField(), 30));
        }
        return nameField;
    }

    public ch.talterio.jfw.widgets.FieldLabel getAssetTypeLabel()
    {
        if ( assetTypeLabel == null )
        {
            assetTypeLabel = new ch.talterio.jfw.widgets.FieldLabel();
            assetTypeLabel.setLabelFor( getAssetTypeCombo() );
            assetTypeLabel.setText( "_Wertschrift.Vermoegensart" );
        }
        return assetTypeLabel;
    }

    public ChoiceBox getAssetTypeCombo()
    {
        if ( assetTypeCombo == null )
        {
            assetTypeCombo = new ChoiceBox();
            // Both the code column count and the code length are set to 3, the same values used
            // for the country input.
            assetTypeCombo.setCodeColumns( 3 );
            assetTypeCombo.setCodeLength( 3 );
            assetTypeCombo.setPreferredSize(SizeUtil.sizeForColumns(getAssetTypeCombo(), 30));
        }
        return assetTypeCombo;
    }

    public DateInput getGrantedField()
    {
        if ( grantedField == null )
        {
            grantedField = new DateInput();
            // Pressing Enter commits the typed date immediately; the release and typed events are
            // ignored.
            grantedField.addKeyListener( new KeyListener ()
                    {
                public void keyPressed(KeyEvent event)
                    {
                        if(event.getKeyCode() == KeyEvent.VK_ENTER)
                        {
                            grantedField.commit();
                        }
                    }
                    public void keyReleased(KeyEvent event)     {}
                    public void keyTyped(KeyEvent event)        {}
                    }
            );
            grantedField.setPreferredSize(SizeUtil.sizeForColumns(getGrantedField(), 15));
            // The initial state comes from the WertschriftenController singleton, so its context
            // must be available before this field is first built, that is, before this panel is
            // constructed.
            grantedField.applyState( WertschriftenController.getInstance().getContext().restoreState() );
        }
        return grantedField;
    }

    public DateInput getRepaymentField()
    {
        if ( repaymentField == null )
        {
            repaymentField = new DateInput();
            // Same Enter-to-commit handling as the granted date field.
            repaymentField.addKeyListener( new KeyListener ()
                    {
                public void keyPressed(KeyEvent event)
                    {
                        if(event.getKeyCode() == KeyEvent.VK_ENTER) {
                            repaymentField.commit();
                        }
                    }

                    public void keyReleased(KeyEvent event)     {}
                    public void keyTyped(KeyEvent event)        {}
                    }
            );
            repaymentField.setPreferredSize(SizeUtil.sizeForColumns(getRepaymentField(), 15));
            // Takes its state from the controller context separately from the granted field,
            // through its own call to restoreState.
            repaymentField.applyState( WertschriftenController.getInstance().getContext().restoreState() );
        }
        return repaymentField;
    }

    public DecimalInput getCountryInput()
    {
        if ( countryInput == null )
        {
            countryInput = new DecimalInput();
            countryInput.setPreferredSize(SizeUtil.sizeForColumns(getCountryInput(), 25));
            // Set after the preferred width, with code length and code columns of 3, the same as
            // the asset type combo.
            countryInput.setCodeLength( 3 );
            countryInput.setCodeColumns( 3 );
        }
        return countryInput;
    }

    public NumberInput getPercentField()
    {
        if ( percentField == null )
        {
            percentField = new NumberInput();
            // Percent input sized for 15 columns, the same width as the two date fields in the
            // right-hand group.
            percentField.setPreferredSize(SizeUtil.sizeForColumns(getPercentField(), 15));
        }
        return percentField;
    }

    /**
     * Each call returns a new NumberInput; it is neither cached nor added to this panel, so the
     * caller places it.
     */
    public NumberInput createAmountField()
    {
        return new NumberInput();
    }

    /**
     * Returns a new LayoutHelper on every call, with no link to this panel's grid.
     */
    public LayoutHelper createLayoutHelper( )
    {
        return new LayoutHelper();
    }

    /**
     * Like createAmountField, a new uncached NumberInput on every call.
     */
    public NumberInput createRateField()
    {
        return new NumberInput();
    }
}
