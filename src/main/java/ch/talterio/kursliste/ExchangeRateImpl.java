/*
 * Adapts one ExchangeRate XML element to ExchangeRateInfo, reading each value from the wrapped
 * element on every call.
 */
package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.ExchangeRate;
import ch.talterio.jfw.types.date.DateValue;

import java.math.BigDecimal;

/** A daily exchange rate of the Kursliste. */
public class ExchangeRateImpl implements ExchangeRateInfo {

    private final ExchangeRate xml;

    public ExchangeRateImpl(ExchangeRate rate) {
        xml = rate;
    }

    public String getCurrency() {
        return xml.getCurrency();
    }

    /**
     * Builds a new DateValue from the element's Calendar on each call.
     */
    public DateValue getDate() {
        return new DateValue(xml.getDate().getTime());
    }

    public BigDecimal getRate() {
        return xml.getValue();
    }

    /**
     * The element's denomination: the rate is the CHF price of that many units.
     */
    public int getUnit() {
        return xml.getDenomination();
    }
}
