package ch.talterio.kursliste;

/** The average exchange rate of a currency in one month (1-12). */
public interface MonthlyRate {

    String getCurrency();

    int getYear();

    int getMonth();
}
