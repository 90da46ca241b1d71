package ch.talterio.securities2;

import ch.talterio.jfw.widgets.DateChooser;
import ch.talterio.jfw.widgets.FormComboBox;
import ch.talterio.jfw.widgets.FormLabel;
import ch.talterio.jfw.widgets.FormTextArea;
import ch.talterio.jfw.widgets.FormTextField;
import ch.talterio.jfw.widgets.FormView;

/**
 * Restricted view for position panels
 */
public interface PositionFormFields extends FormView {

	/**
	 * @return returns the standard text field
	 */
	FormTextField getKontoNrField();

	/**
	 * @return returns the standard text field
	 */
	FormTextField getNameField();

	/**
	 * @return returns the standard text field
	 */
	FormTextField getArtField();

    /**
     * @return Returns the beschreibungField.
     */
    default FormTextField getDescriptionField() {
        return null;
    }
    
    /**
     * @return Returns the comment area.
     */
    default FormTextArea getCommentArea() {
        return null;
    }
    
	/**
     * @return Returns the currencyCombo.
     */
    FormComboBox getCurrencyCombo();
    
    /**
     * @return Returns the countryField.
     */
    FormTextField getCountryField();

    /**
     * @return Returns the statusCombo.
     */
    FormComboBox getStatusCombo();

    /**
     * @return Returns the ChoiceField.
     */
    ch.talterio.securities.controls.ChoiceBox getCurrencyPicker();

    /**
     * @return Returns the securityPicker.
     */
    default ch.talterio.securities.controls.ChoiceBox getSecurityTypeChoice() {
        return null;
    }

    /**
     * @return Returns the taxTypeCombo.
     */
    FormComboBox getTaxTypeCombo();

    /**
     * @return Returns the percentField.
     */
    FormTextField getPercentField();

	/**
	 * @return Returns the standard label
	 */
	default FormLabel getPercentLabel() {
		return null;
	}

    /**
     * @return Returns the dateChooser.
     */
    DateChooser getDateChooser();

    /**
     * @return Returns the endDateChooser.
     */
    DateChooser getEndDateChooser();

    /**
     * @return Returns the amountField.
     */
    FormTextField getAmountField();

	/**
	 * @return Returns the standard label
	 */
	default FormLabel getAmountLabel() {
		return null;
	}

    /**
     * @return Returns the feeField.
     */
    default FormTextField getFeeField() {
        return new FormTextField();
    }

	/**
	 * @return Returns the standard label
	 */
	FormLabel getFeeLabel();

    /**
     * @return Returns the rateField.
     */
    FormTextField getRateField();

	/**
	 * @return Returns the standard label
	 */
	FormLabel getRateLabel();

    /**
     * @return Returns the noteField.
     */
    FormTextField getNoteField();

    /**
     * @param category The category to set.
     */
    void setCategory(String category);
}
