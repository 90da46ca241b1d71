package ch.talterio.kursliste;

/**
 * A currency with its Kursliste currency note: number, ISO code, name, denomination (the number of
 * units a rate is given for) and the year-end rate. The number of CHF is DEFAULT_ID; the other
 * constants are the names the callers use for it.
 */
public interface Currency {

    int DEFAULT_ID = 756;
    int DEFAULT_CURRENCY = DEFAULT_ID;
    int CHF = DEFAULT_ID;
    int HOME_CURRENCY = DEFAULT_ID;
    int BASE_CURRENCY = DEFAULT_ID;
    int BASE_CURRENCY_ID = DEFAULT_ID;

    /** The year-end tax value (rate), or null when the note has none. */
    TaxValueInfo getTaxValue();

    default TaxValueInfo getYearEndRate() {
        return getTaxValue();
    }

    void setName(String name);

    String getName();

    String getIsoCode();

    default String getCode() {
        return getIsoCode();
    }

    Number getNumber();

    default long getId() {
        return getNumber().longValue();
    }

    default Integer getCurrencyId() {
        return Integer.valueOf(getNumber().intValue());
    }

    int getDenomination();

    default int getFactor() {
        return getDenomination();
    }
}
