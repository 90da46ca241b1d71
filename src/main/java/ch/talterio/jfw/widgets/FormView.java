package ch.talterio.jfw.widgets;

import ch.talterio.jfw.ui.PushButton;
import ch.talterio.securities.controls.ChoiceBox;

/**
 * The widgets of a position form that its presenter reaches beyond the form's own interface.
 */
public interface FormView {

    ChoiceBox getValueKindCombo();

    FormTextField getQuantityField();

    FormLabel getKontoNrLabel();

    FormComboBox getNominalCombo();

    FormComboBox getUnitField();

    PushButton getActionButton();

    FormTextField getQualifiedField();

    FormTextField getQualifiedChfField();

    FormLabel getQualifiedButton();
}
