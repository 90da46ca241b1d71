package ch.talterio.securities2;

import ch.talterio.jfw.ui.CheckBox;
import ch.talterio.jfw.widgets.DateInput;
import ch.talterio.jfw.widgets.FieldLabel;
import ch.talterio.jfw.widgets.NumberInput;
import ch.talterio.jfw.widgets.TextInput;
import ch.talterio.securities.controls.ChoiceBox;
import ch.talterio.securities.controls.DecimalInput;

/**
 * The "Angaben Position" panel of other assets as its presenter (SecurityPanelPresenter) sees it.
 * The panel names its widgets after their captions; the presenter names them after the data they
 * show. The presenter's names lead to the panel's widgets. The interest rate, the participation
 * quote and the depot checkbox have no place on the panel: they are new, unplaced widgets.
 */
public interface PositionHandler {

    // The panel's names

    DecimalInput getDescriptionInput();

    DecimalInput getAccountTypeInput();

    DecimalInput getCountryInput();

    TextInput getDepotNrField();

    TextInput getNameField();

    FieldLabel getNameLabel();

    ChoiceBox getAssetTypeCombo();

    FieldLabel getAssetTypeLabel();

    DateInput getGrantedField();

    FieldLabel getGrantedLabel();

    DateInput getRepaymentField();

    FieldLabel getRepaymentLabel();

    NumberInput getPercentField();

    NumberInput createAmountField();

    NumberInput createRateField();

    // The presenter's names

    /** WV0_NWertschriftArt */
    default DecimalInput getSecurityTypeCombo() {
        return getDescriptionInput();
    }

    /** WV0_NKontoArt */
    default DecimalInput getAccountTypeCombo() {
        return getAccountTypeInput();
    }

    /** WV0_NStaat */
    default DecimalInput getCountryCombo() {
        return getCountryInput();
    }

    /** WV0_CKontoNr */
    default TextInput getAccountNumberField() {
        return getDepotNrField();
    }

    /** WV0_DtEmission */
    default DateInput getEmissionDateField() {
        return getGrantedField();
    }

    default FieldLabel getEmissionDateLabel() {
        return getGrantedLabel();
    }

    /** WV0_DtFaelligkeit */
    default DateInput getMaturityDateField() {
        return getRepaymentField();
    }

    default FieldLabel getMaturityDateLabel() {
        return getRepaymentLabel();
    }

    /** WV0_NAnteilGuthaben */
    default NumberInput getShareField() {
        return getPercentField();
    }

    /** WV0_NZinssatz */
    default NumberInput getInterestRateField() {
        return createRateField();
    }

    /** WV0_NQuoteBeteiligung */
    default NumberInput getParticipationQuoteField() {
        return createAmountField();
    }

    /** WV0_BDepotSchweiz */
    default CheckBox getDepotSwitzerlandCheckBox() {
        return new CheckBox();
    }
}
