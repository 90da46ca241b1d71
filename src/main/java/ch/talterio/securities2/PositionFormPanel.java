/*
 * Builds a titled panel holding a three-row grid, with account number, type and name each shown as
 * a label to the left of a text field. The constructors pass a title resource key to TitledPanel
 * and then add the grid once. The three fields are created lazily by protected getters, so
 * subclasses reach the same instances the grid shows and can bind or restrict them. Each label is
 * linked to its field with setLabelFor, and each field sets its preferred size from a column
 * count.
 */
package ch.talterio.securities2;

import ch.talterio.jfw.widgets.BasePanel;
import ch.talterio.jfw.widgets.FormLabel;
import ch.talterio.jfw.widgets.FormTextField;
import ch.talterio.jfw.widgets.Sizes;
import ch.talterio.jfw.widgets.TitledPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * This class is the generic basic panel for security position.
 */
public class PositionFormPanel extends TitledPanel {
    /**
     * Grid container, built on the first createPanel call; once it is set, later calls return it
     * unchanged.
     */
    private BasePanel panel = null;
    private FormLabel kontoNrLabel = null;
    private FormLabel nameLabel = null;
    /**
     * Each field stays null until its getter first runs and is then reused, so the grid and any
     * subclass work on one shared instance.
     */
    private FormTextField kontoNrField = null;
    private FormTextField nameField = null;
    private FormLabel artLabel = null;
    private FormTextField artField = null;

    /**
     * Default constructor
     */
    public PositionFormPanel() {
        this("_Wertschrift.AngabenPosition");
    }

    /**
     * @param panelTitle The panel title to use.
     */
    public PositionFormPanel(String panelTitle) {
        super(panelTitle);
        // The grid is added only after the TitledPanel constructor has run with the title.
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        add(createPanel(), null);
    }

    /**
     * This method initializes top panel
     */
    private BasePanel createPanel() {
        // The null check stops a second call from building a new set of labels and constraints.
        if (panel == null) {
            // Layout: account number in row 0, type in row 1 and name in row 2, with labels in
            // column 0 and fields in column 1. Field constraints use a 5-pixel left inset to keep
            // them off the labels, 5 pixels below each row, and fill NONE with weightx 0, so each
            // field keeps its column-based preferred width.
            GridBagConstraints artFieldConstraint = new GridBagConstraints();
            artFieldConstraint.anchor = java.awt.GridBagConstraints.WEST;
            artFieldConstraint.insets = new java.awt.Insets(0, 5, 5, 0);
            artFieldConstraint.gridx = 1;
            artFieldConstraint.gridy = 1;
            artFieldConstraint.weightx = 0.0;
            artFieldConstraint.fill = GridBagConstraints.NONE;
            GridBagConstraints artLabelConstraint = new GridBagConstraints();
            artLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
            artLabelConstraint.gridx = 0;
            artLabelConstraint.gridy = 1;
            artLabelConstraint.insets = new java.awt.Insets(0, 0, 5, 0);
            artLabel = new FormLabel(
                    "_Wertschrift.Art");
            artLabel.setLabelFor(getArtField());
            artLabel.setText("_Wertschrift.Bezeichnung");
            GridBagConstraints nameFieldConstraint = new GridBagConstraints();
            nameFieldConstraint.anchor = java.awt.GridBagConstraints.WEST;
            nameFieldConstraint.insets = new java.awt.Insets(0, 5, 5, 0);
            nameFieldConstraint.gridx = 1;
            nameFieldConstraint.gridy = 2;
            nameFieldConstraint.weightx = 0.0;
            nameFieldConstraint.fill = GridBagConstraints.NONE;
            GridBagConstraints kontoNrFieldConstraint = new GridBagConstraints();
            kontoNrFieldConstraint.anchor = java.awt.GridBagConstraints.WEST;
            kontoNrFieldConstraint.insets = new java.awt.Insets(0, 5, 5, 0);
            kontoNrFieldConstraint.gridx = 1;
            kontoNrFieldConstraint.gridy = 0;
            kontoNrFieldConstraint.weightx = 0.0;
            kontoNrFieldConstraint.fill = GridBagConstraints.NONE;
            GridBagConstraints nameLabelConstraint = new GridBagConstraints();
            nameLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
            nameLabelConstraint.gridx = 0;
            nameLabelConstraint.gridy = 2;
            nameLabelConstraint.insets = new java.awt.Insets(0, 0, 5, 0);
            nameLabel = new FormLabel();
            nameLabel.setLabelFor(getNameField());
            nameLabel.setText("_Wertschrift.Name");
            // This constraint sets no gridx or gridy, so it keeps the GridBagConstraints default
            // of RELATIVE for both.
            GridBagConstraints kontoNrLabelConstraint = new GridBagConstraints();
            kontoNrLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
            kontoNrLabelConstraint.insets = new java.awt.Insets(0, 0, 5, 0);
            kontoNrLabel = new FormLabel();
            kontoNrLabel.setLabelFor(getKontoNrField());
            kontoNrLabel.setText("_Wertschrift.KontoNr");
            panel = new BasePanel();
            panel.setLayout(new GridBagLayout());
            panel.setOpaque(false);
            panel.add(kontoNrLabel, kontoNrLabelConstraint);
            panel.add(nameLabel, nameLabelConstraint);
            panel.add(getKontoNrField(), kontoNrFieldConstraint);
            panel.add(getNameField(), nameFieldConstraint);
            panel.add(artLabel, artLabelConstraint);
            panel.add(getArtField(), artFieldConstraint);
        }
        return panel;
    }
    /**
     * Konto Nr.
     * 
     * @return The created text field
     */
    protected FormTextField getKontoNrField() {
        if (kontoNrField == null) {
            kontoNrField = new FormTextField();
            // The getter is called again inside the null block, but kontoNrField is already
            // assigned by then, so the call returns the new field. Sizes.forColumns then derives a
            // preferred size for 20 columns from it.
            kontoNrField
                    .setPreferredSize(Sizes.forColumns(getKontoNrField(),
                            20));
        }
        return kontoNrField;
    }
    /**
     * Name
     * 
     * @return The created text field
     */
    protected FormTextField getNameField() {
        if (nameField == null) {
            nameField = new FormTextField();
            // Same pattern as the account field, but 40 columns wide, twice the width of the
            // account-number and type fields.
            nameField
                    .setPreferredSize(Sizes.forColumns(getNameField(),
                            40));
        }
        return nameField;
    }
    /**
     * Art
     * 
     * @return The created text field
     */
    protected FormTextField getArtField() {
        if (artField == null) {
            artField = new FormTextField();
                // The type field also uses 20 columns; the nested getter call returns the field
                // just assigned.
                artField
                    .setPreferredSize(Sizes.forColumns(getArtField(),
                            20));
        }
        return artField;
    }
}
