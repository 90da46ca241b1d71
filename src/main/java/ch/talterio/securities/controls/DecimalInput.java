package ch.talterio.securities.controls;

/**
 * A code combo whose codes are numbers (see ChoiceBox).
 */
public class DecimalInput extends ChoiceBox {

    private static final long serialVersionUID = 1L;
}
