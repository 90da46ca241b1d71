package ch.talterio.kursliste;

import ch.talterio.jfw.types.date.DateValue;

import java.math.BigDecimal;

/** The exchange rate of a currency on one day: the CHF price of getUnit() units. */
public interface ExchangeRateInfo {

    String getCurrency();

    DateValue getDate();

    BigDecimal getRate();

    int getUnit();
}
