package ch.talterio.kursliste;

import java.util.Locale;

import ch.talterio.jfw.list.ItemList;

/**
 * Finds a currency of the Kursliste by its number: getCurrencyFinder(locale).withId(id).find().
 * An unknown number finds CHF.
 */
public class CurrencyFinder {

    private final KurslisteAccess kursliste;
    private final Locale locale;
    private final int id;

    public CurrencyFinder(KurslisteAccess kursliste, Locale locale) {
        this(kursliste, locale, Currency.DEFAULT_ID);
    }

    private CurrencyFinder(KurslisteAccess kursliste, Locale locale, int id) {
        this.kursliste = kursliste;
        this.locale = locale;
        this.id = id;
    }

    public CurrencyFinder withId(int id) {
        return new CurrencyFinder(kursliste, locale, id);
    }

    public Currency find() {
        return kursliste.getCurrencyNoteByNumber(locale, id);
    }

    /** The currencies to choose from, CHF first. */
    public ItemList getCurrencies() {
        return kursliste.getCurrencies(locale);
    }
}
