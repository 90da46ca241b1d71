package ch.talterio.securities;

import ch.talterio.jfw.tools.ValueHolder;

/** A field that checks an entered amount against the tax-free limit of withholding tax. */
public interface TaxFreeAmountValidation {

    boolean validateTaxFreeAmount(ValueHolder value);
}
