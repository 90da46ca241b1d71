/*
 * Wraps one CountryISO element and answers each Country getter from it; the ISO code comes from
 * its country value, the number from its id.
 */
package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.CountryISO;

/** A country entry of the Kursliste in one language. */
public class CountryImpl implements Country {

    private final CountryISO xml;

    public CountryImpl(CountryISO country) {
        xml = country;
    }

    public Number getNumber() {
        return Integer.valueOf(xml.getId());
    }

    public String getName() {
        return xml.getName();
    }

    public String getIsoCode() {
        return xml.getCountry();
    }
}
