package ch.talterio.kursliste;

import java.math.BigDecimal;

/** The average exchange rate of a currency in one month (1-12): the CHF price of getUnit() units. */
public interface MonthlyRate {

    String getCurrency();

    int getYear();

    int getMonth();

    BigDecimal getRate();

    int getUnit();
}
