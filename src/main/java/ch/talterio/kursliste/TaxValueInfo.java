package ch.talterio.kursliste;

import java.math.BigDecimal;

/**
 * The year-end tax value of an instrument: a price per unit, or a percentage of the
 * nominal value. For a currency note it is the year-end rate, hence getRate.
 */
public interface TaxValueInfo {

    boolean isPercent();

    BigDecimal getAmount();

    default BigDecimal getRate() {
        return getAmount();
    }
}
