/*
 * Loads the shipped Kursliste once for the class and checks its search and lookups. A
 * SearchCriteria's classes vector limits the instrument types searched, and the helper only
 * asserts that exactly one hit came back. The tests cover valor number search, name search with
 * currency, rate and year filters, the errors for empty or non-instrument class lists, and lookups
 * of countries, currencies and exchange rates.
 */
package ch.talterio.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.talterio.jfw.list.CodeEntry;
import ch.talterio.jfw.list.CodeList;
import ch.talterio.jfw.list.ComboItem;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.kursliste.Bond;
import ch.talterio.kursliste.Derivative;
import ch.talterio.kursliste.KurslisteAccess;
import ch.talterio.kursliste.NoMatchException;
import ch.talterio.kursliste.SearchCriteria;
import ch.talterio.kursliste.SearchHit;
import ch.talterio.kursliste.SelectionException;
import ch.talterio.kursliste.Share;

import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The shipped Kursliste, loaded through RulesLoader, searched and looked up. */
public class RulesLoaderTest {

    /**
     * Filled once before all tests; each test only reads from it.
     */
    private static KurslisteAccess kursliste;

    @BeforeClass
    public static void load() throws Exception {
        kursliste = RulesLoader.loadKursliste();
    }

    private static SearchCriteria criteria(Class[] classes) {
        SearchCriteria c = new SearchCriteria();
        // The criteria take the classes as a raw Vector, so the array is wrapped first.
        c.setClasses(new Vector(Arrays.asList(classes)));
        return c;
    }

    private static SearchHit only(Vector hits) {
        // Fails the test unless exactly one hit came back, so each use also checks that the
        // filters narrowed the result to a single instrument.
        assertEquals(1, hits.size());
        return (SearchHit) hits.get(0);
    }

    @Test
    public void isValidForItsTaxYearOnly() throws Exception {
        // The shipped list is valid for tax year 2025 only; the year before is rejected.
        assertTrue(kursliste.isValidFor(2025));
        assertFalse(kursliste.isValidFor(2024));
    }

    @Test
    public void searchesByValorNumberExactlyThenAsPrefix() throws Exception {
        SearchCriteria c = criteria(new Class[] {Share.class});
        c.setValorNr("3886335");
        assertEquals("Nestlé SA Namenaktien", only(kursliste.search(c)).getTitle());

        // no share 2447675: the prefix finds the registered share, not the bearer certificate
        c = criteria(new Class[] {Share.class});
        c.setValorNr("2447675");
        assertEquals(Long.valueOf(24476758), only(kursliste.search(c)).getValorNumber());
        // The criteria record that the exact search failed and the prefix search found valor
        // 24476758.
        assertFalse(c.isExactMatch());
    }

    @Test
    public void searchesByNameWithFilters() throws Exception {
        SearchCriteria c = criteria(new Class[] {Bond.class, Derivative.class});
        c.setName("ubs");
        c.setCurrency("USD");
        // The name "ubs" with currency USD leaves one instrument, a bond with a variable rate.
        SearchHit frn = only(kursliste.search(c));
        assertTrue(frn.getKind().isBond());
        assertTrue(((Bond) frn).isVariableRate());

        c = criteria(new Class[] {Bond.class, Share.class});
        c.setName("schweiz");
        // Rate 1.5, issue year 2013 and maturity year 2042 together narrow "schweiz" to one bond.
        c.setInterestRate("1.5");
        c.setIssueDate(Integer.valueOf(2013));
        c.setMaturityDate(Integer.valueOf(2042));
        assertEquals(Long.valueOf(21229390), only(kursliste.search(c)).getValorNumber());

        // accents are folded on both sides, also â
        c = criteria(new Class[] {Share.class});
        c.setName("CHATEAU");
        assertEquals("FR", only(kursliste.search(c)).getNationality());

        // without any filter the bond part of the path stays whole
        assertEquals(4, kursliste.search(criteria(new Class[] {Bond.class, Derivative.class})).size());
    }

    @Test(expected = NoMatchException.class)
    public void foreignOnlySearchLeavesSwissSharesOut() throws Exception {
        SearchCriteria c = criteria(new Class[] {Share.class});
        // With the shares-only flag, valor 24476758, found as a share above, gives no hit, and
        // search throws NoMatchException.
        c.setSharesOnly(true);
        c.setValorNr("24476758");
        kursliste.search(c);
    }

    @Test
    public void searchWithoutInstrumentClassesFails() throws Exception {
        try {
            kursliste.search(criteria(new Class[0]));
            fail();
        } catch (SelectionException e) {
            // _Kursliste.MinSelection
        }
        // A class that is not an instrument type, here String, also fails the search.
        try {
            kursliste.search(criteria(new Class[] {String.class}));
            fail();
        } catch (SelectionException e) {
            // _Kursliste.NoSelection
        }
    }

    @Test
    public void looksUpCountries() {
        CodeList countries = kursliste.getCountries(Locale.GERMAN);
        assertEquals("CH", ((CodeEntry) countries.get(0)).getCode());
        assertEquals("Niederlande", kursliste.findCountry(Locale.GERMAN, "NL").getName());
        assertEquals(840, kursliste.getCountryId(Locale.GERMAN, "US"));
        // A code that the list lacks, here YU, gives country id 0 instead of an error.
        assertEquals(0, kursliste.getCountryId(Locale.GERMAN, "YU"));
    }

    @Test
    public void looksUpCurrencies() {
        assertEquals("USD", kursliste.getCurrency(840).getCode());
        // unknown numbers find CHF, retired codes their successor
        assertEquals("CHF", kursliste.getCurrency(4711).getCode());
        assertEquals(978, kursliste.findCurrency("SKK").getId());
        // GBP has no tax value
        assertNull(kursliste.findCurrency("GBP"));
        // the search dialog's currency combo: items holding the currency, CHF first
        ComboItem first = (ComboItem) kursliste.getCurrencies(null).get(0);
        // Each combo item holds a Currency object as its value, not just its code.
        assertEquals("CHF", ((ch.talterio.model.Currency) first.getValue()).getCode());
    }

    @Test
    public void looksUpExchangeRatesOfADay() {
        DateValue june30 = new DateValue(2025, 5, 30);
        assertEquals(0.796, kursliste.getExchangeRate("USD", june30).getRate().doubleValue(), 1e-9);
        // per note denomination: 100 yen
        assertEquals(0.553, kursliste.getConvertedRate("JPY", june30), 1e-9);
        // a rate without a listed note (GBP has no tax value) is taken as it is
        assertEquals(1.087, kursliste.getConvertedRate("GBP", june30), 1e-9);
        // A day without a listed rate, 29 June, gives null rather than another day's rate.
        assertNull(kursliste.getExchangeRate("USD", new DateValue(2025, 5, 29)));
    }
}
