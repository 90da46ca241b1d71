/*
 * Builds the header of a depot entry as a GridBagLayout panel of three rows. Each row pairs a
 * caption in column 0 with a text field in column 1. The finished panel is added to the titled
 * panel with a null constraint. Each field is created lazily by its getter, so the layout code and
 * subclasses share one instance.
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
 * The header of a depot entry: valor number, security type and name, one row each, labels in
 * column 0 and fields in column 1 (like PositionFormPanel). The subclass binds the fields.
 */
public class AbstractDepotPanel extends TitledPanel {

    private static final long serialVersionUID = 1L;

    private FormLabel valorNumberLabel;
    private FormTextField valorNumberField;
    private FormTextField securityTypeField;
    private FormTextField nameField;

    /**
     * @param resourceName the title key
     */
    public AbstractDepotPanel(String resourceName) {
        super(resourceName);
        // Both constructors run initialize after the TitledPanel setup, so every field exists
        // before a subclass constructor body runs.
        initialize();
    }

    public AbstractDepotPanel() {
        super();
        initialize();
    }

    private void initialize() {
        BasePanel panel = new BasePanel(new GridBagLayout());
        panel.setOpaque(false);
        // Row 0 takes its caption from the cached getValorNumberLabel, so a subclass can change it
        // later. Rows 1 and 2 get fresh labels that no getter returns.
        addRow(panel, 0, getValorNumberLabel(), getValorNumberField());
        addRow(panel, 1, createLabel("_Wertschrift.Art", getSecurityTypeField()), getSecurityTypeField());
        addRow(panel, 2, createLabel("_Wertschrift.Titelbezeichnung", getNameField()), getNameField());
        add(panel, null);
    }

    private static FormLabel createLabel(String key, FormTextField field) {
        FormLabel label = new FormLabel();
        label.setText(key);
        label.setLabelFor(field);
        return label;
    }

    private static void addRow(BasePanel panel, int row, FormLabel label, FormTextField field) {
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = row;
        // The bottom inset of 5 spaces the rows. The clone keeps anchor and gridy, so the field
        // lands in the same row as its label and only the column and insets change.
        c.insets = new Insets(0, 0, 5, 0);
        panel.add(label, c);
        c = (GridBagConstraints) c.clone();
        c.gridx = 1;
        c.insets = new Insets(0, 5, 5, 0);
        panel.add(field, c);
    }

    /** The caption of the valor number; category 3 shows the account number caption for type 7. */
    public FormLabel getValorNumberLabel() {
        if (valorNumberLabel == null) {
            // getValorNumberField creates the field first if needed, so the label always points at
            // the instance shown in row 0.
            valorNumberLabel = createLabel("_Wertschrift.ValorenNr", getValorNumberField());
        }
        return valorNumberLabel;
    }

    public FormTextField getValorNumberField() {
        if (valorNumberField == null) {
            valorNumberField = new FormTextField();
            valorNumberField.setPreferredSize(Sizes.forColumns(valorNumberField, 20));
        }
        return valorNumberField;
    }

    public FormTextField getSecurityTypeField() {
        if (securityTypeField == null) {
            securityTypeField = new FormTextField();
            securityTypeField.setPreferredSize(Sizes.forColumns(securityTypeField, 20));
        }
        return securityTypeField;
    }

    public FormTextField getNameField() {
        if (nameField == null) {
            nameField = new FormTextField();
            // Twice the width of the valor number and type fields.
            nameField.setPreferredSize(Sizes.forColumns(nameField, 40));
        }
        return nameField;
    }
}
