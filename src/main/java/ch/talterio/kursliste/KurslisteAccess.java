package ch.talterio.kursliste;

import ch.talterio.jfw.list.CodeEntry;
import ch.talterio.jfw.list.CodeList;
import ch.talterio.jfw.list.ComboItem;
import ch.talterio.jfw.list.ItemList;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.xml.ReaderException;

import java.util.Locale;
import java.util.Vector;

/**
 * The Kursliste (the tax authority's price list) of one tax year: securities search, countries,
 * currencies, exchange rates, institutions and sign explanations. The default methods are the
 * other names the callers use for the same queries.
 */
public interface KurslisteAccess {

    boolean isLoaded();

    int getYear();

    boolean matchesYear(int year);

    String getVersion();

    /** The list is the one of that tax year. */
    default boolean isValidFor(int year) {
        return matchesYear(year);
    }

    /** The edition of the list, as a licence key would name it (context.hasKey). */
    default Object getKey() {
        return getVersion();
    }

    /** A Vector of SearchHit; never empty (NoMatchException). */
    Vector search(SearchCriteria criteria) throws ReaderException;

    /** Countries (CodeEntry of Country), CH first. */
    CodeList getCountries(Locale locale);

    default CodeList getAllCountries(Locale locale) {
        return getCountries(locale);
    }

    default CodeList getCodeList(Locale locale) {
        return getCountries(locale);
    }

    CodeList getNonSwissCountries(Locale locale);

    /** The DA-1 list takes only foreign securities. */
    default CodeList getCountriesForNewKey(Locale locale) {
        return getNonSwissCountries(locale);
    }

    Country getCountry(String isoCode);

    default Country findCountry(String isoCode) {
        return getCountry(isoCode);
    }

    Country findCountry(Locale locale, String isoCode);

    /** The country's number, or 0 when the ISO code is unknown. */
    int getCountryNumber(Locale locale, String isoCode);

    default int getCountryId(Locale locale, String isoCode) {
        return getCountryNumber(locale, isoCode);
    }

    default int getCountryIndex(Locale locale, String isoCode) {
        return getCountryNumber(locale, isoCode);
    }

    default int findCountryId(Locale locale, String isoCode) {
        return getCountryNumber(locale, isoCode);
    }

    default int findCountryCode(Locale locale, String isoCode) {
        return getCountryNumber(locale, isoCode);
    }

    default int getCode(Locale locale, String isoCode) {
        return getCountryNumber(locale, isoCode);
    }

    /** Currency notes with a tax value (CodeEntry of Currency), CHF first; an unknown number finds CHF. */
    CodeList getCurrencyNotes(Locale locale);

    /** The currency notes as the items of a combo box, CHF first. */
    default ItemList getCurrencies(Locale locale) {
        CodeList notes = getCurrencyNotes(locale);
        ItemList items = new ItemList();
        for (int i = 0; i < notes.size(); i++) {
            CodeEntry e = (CodeEntry) notes.get(i);
            items.add(new ComboItem(e.getNumber(), e.getName(), e.getCode(), e.getValue()));
        }
        return items;
    }

    default CodeList forLocale(Locale locale) {
        return getCurrencyNotes(locale);
    }

    Currency findCurrencyNote(Locale locale, String isoCode);

    Currency getCurrencyNote(String isoCode);

    default Currency findCurrency(String isoCode) {
        return getCurrencyNote(isoCode);
    }

    Currency getCurrencyNoteByNumber(Locale locale, int number);

    Currency getCurrencyNoteById(int id);

    default Currency getCurrency(int id) {
        return getCurrencyNoteById(id);
    }

    default CurrencyFinder getCurrencyFinder(Locale locale) {
        return new CurrencyFinder(this, locale);
    }

    InstitutionInfo getInstitution(int number);

    /** The rate of that very day, or null. */
    ExchangeRateInfo getExchangeRate(String currencyIso, DateValue date);

    /** The CHF price of one currency note's denomination on that day, or 0. */
    double getConvertedRate(String currencyIso, DateValue date);

    default double getRate(String currencyIso, DateValue date) {
        return getConvertedRate(currencyIso, date);
    }

    SignExplanationInfo getSignExplanation(Locale locale, String code);

    default SignExplanationInfo getFormattedName(Locale locale, String code) {
        return getSignExplanation(locale, code);
    }
}
