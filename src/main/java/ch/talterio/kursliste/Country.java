package ch.talterio.kursliste;

/**
 * A country of the Kursliste: number, name and ISO code.
 */
public interface Country {

    Number getNumber();

    String getName();

    String getIsoCode();

    default String getCode() {
        return getIsoCode();
    }

    default long getId() {
        return getNumber().longValue();
    }

    default int getCountryId() {
        return getNumber().intValue();
    }
}
