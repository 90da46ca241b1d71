/*
 * Adapts one ExchangeRateMonthly XML element to MonthlyRate, passing currency, year and month
 * through from the element unchanged on each call.
 */
package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.ExchangeRateMonthly;

/** A monthly average exchange rate of the Kursliste. */
public class MonthlyRateImpl implements MonthlyRate {

    private final ExchangeRateMonthly xml;

    public MonthlyRateImpl(ExchangeRateMonthly rate) {
        xml = rate;
    }

    public String getCurrency() {
        return xml.getCurrency();
    }

    public int getYear() {
        return xml.getYear();
    }

    /**
     * Returned as the element gives it; MonthlyRate expects 1 to 12.
     */
    public int getMonth() {
        return xml.getMonth();
    }
}
