/*
 * Reads a tax price list from an XML document that the XmlDocumentReader base loads from a
 * classpath resource, and answers lookups with XPath queries on it. search turns SearchCriteria
 * into one union path through buildSelectionPath and its filter builders, runs it with the ictax
 * namespace declaration in front, and wraps each matched instrument with createSecurity, which
 * attaches the institution and a text built from remarks and sign explanations. Countries,
 * currency notes, institutions, monthly and daily exchange rates and sign explanations are read
 * into maps on first use and kept for the reader's life; the methods that build these maps are
 * synchronized on the reader. When no document is loaded, search throws NoConnectionException and
 * most other queries return an empty list or map, null, false, 0 or -1.
 */
package ch.talterio.kursliste;

import ch.talterio.jfw.TextProvider;
import ch.talterio.jfw.list.CodeEntry;
import ch.talterio.jfw.list.CodeList;
import ch.talterio.jfw.tools.StringTools;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.kursliste.Bond;
import ch.talterio.kursliste.CoinBullion;
import ch.talterio.kursliste.Country;
import ch.talterio.kursliste.Currency;
import ch.talterio.kursliste.Derivative;
import ch.talterio.kursliste.ExchangeRateInfo;
import ch.talterio.kursliste.Fund;
import ch.talterio.kursliste.InstitutionInfo;
import ch.talterio.kursliste.KurslisteAccess;
import ch.talterio.kursliste.MonthlyRate;
import ch.talterio.kursliste.NoMatchException;
import ch.talterio.kursliste.Remark;
import ch.talterio.kursliste.SearchCriteria;
import ch.talterio.kursliste.SearchHit;
import ch.talterio.kursliste.SecurityDetail;
import ch.talterio.kursliste.SelectionException;
import ch.talterio.kursliste.Share;
import ch.talterio.kursliste.SignExplanationInfo;
import ch.talterio.kursliste.implement.LocationClass;
import ch.talterio.xml.NoConnectionException;
import ch.talterio.xml.ReaderException;
import ch.talterio.xml.XmlDocumentReader;
import ch.admin.estv.xmlns.ictax.x110.kursliste.CountryISO;
import ch.admin.estv.xmlns.ictax.x110.kursliste.CurrencyISO;
import ch.admin.estv.xmlns.ictax.x110.kursliste.ExchangeRate;
import ch.admin.estv.xmlns.ictax.x110.kursliste.ExchangeRateMonthly;
import ch.admin.estv.xmlns.ictax.x110.kursliste.Institution;
import ch.admin.estv.xmlns.ictax.x110.kursliste.Instrument;
import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentBond;
import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentCoinBullion;
import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentCurrencyNote;
import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentDerivative;
import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentFund;
import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentShare;
import ch.admin.estv.xmlns.ictax.x110.kursliste.KurslisteDocument;
import ch.admin.estv.xmlns.ictax.x110.kursliste.SignExplanation;
import ch.admin.estv.xmlns.ictax.x110.kursliste.TaxValueCurrencyNote;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;

/**
 * Liest Kursliste im Kurslisten-Format (XML)
 */
public class KurslisteReader extends XmlDocumentReader implements KurslisteAccess {

    /**
     * Maps a retired currency code to the code that replaced it. canonicalCurrency follows entries
     * until it reaches a code that has no entry, so the entries must form chains without cycles;
     * for example "SKK" resolves to "EUR", and "EUR" is returned because it has no entry.
     */
    static final HashMap legacyCurrencies = new HashMap();
    /**
     * Country code aliases used by canonicalCountry. No entries are added in this class, so for
     * the shown code canonicalCountry returns every code unchanged.
     */
    static final HashMap isoAliases = new HashMap();

    static {
        legacyCurrencies.put("SKK", "EUR");
        legacyCurrencies.put("ZWR", "ZWL");
    }

    static final Logger log = Logger.getLogger("kursliste.implement.KlKurslistenReader");

    /**
     * Binds the ictax prefix used in every path below. It is placed in front of each path given to
     * selectPath and is also handed to the base constructor.
     */
    private static String namespaceDecl = "declare namespace ictax='http://xmlns.estv.admin.ch/ictax/1.1.0/kursliste';";
    private static String resourceName = "kursliste.xml";
    /**
     * Unlike the country and sign caches, this list is not keyed by locale. It is built once, and
     * its names come from the language of the locale passed on the first call.
     */
    private CodeList currencyNotes = null;
    /**
     * Locale -> CodeList of countries. An entry is registered before it is filled, and later calls
     * return it as it stands.
     */
    private HashMap countriesByLocale = new HashMap();
    private HashMap foreignCountriesByLocale = new HashMap();
    private HashMap signExplanationsByLocale = new HashMap();
    /**
     * Stays null until getInstitutions first reads the document, and from then on holds only
     * institutions that are not hidden.
     */
    private HashMap institutions = null;
    private HashMap monthlyRates = null;
    private HashMap exchangeRates = null;        // Devisencode -> (Datum dd.MM.yyyy -> ExchangeRateInfo)

    /**
     * Locates the list as the resource kursliste.xml next to LocationClass on the classpath and
     * hands it to the base reader together with the namespace declaration.
     */
    public KurslisteReader() {
        super(namespaceDecl, LocationClass.class.getResource(resourceName));
    }

    public String getCreationDate() {
        if (!isLoaded()) return null;
        return ((KurslisteDocument) getDocument()).getKursliste().getCreationDate();
    }

    /**
     * Returns false while nothing is loaded, because getYear then gives -1, which never equals a
     * list year.
     */
    public boolean matchesYear(int jahr) {
        if (!isLoaded()) return false;
        return getYear() == jahr;
    }

    public int getYear() {
        if (!isLoaded()) return -1;
        return ((KurslisteDocument) getDocument()).getKursliste().getYear();
    }

    public String getVersion() {
        if (!isLoaded()) return null;
        return ((KurslisteDocument) getDocument()).getKursliste().getVersion();
    }

    /**
     * Fills the currency note and country caches ahead of use. The currency notes run a full
     * currency search and add a CHF element to the document, so calling this first moves that cost
     * out of the first lookup.
     */
    public void loadCaches(Locale locale) {
        if (!isLoaded()) return;
        log.info("load all CurrencyNotes into cache");
        getCurrencyNotes(locale);
        log.info("load all Countries into cache");
        getCountries(locale);
    }

    /**
     * The key must equal the number that getInstitutions stored, which its comment gives as a
     * double, so the int is boxed as a Double; an Integer key would never match. Unknown and
     * hidden institutions give null.
     */
    public InstitutionInfo getInstitution(int number) {

        return (InstitutionInfo) getInstitutions().get(new Double(number));

    }

    /**
     * Builds one XPath union with a share-like part (share, fund, currencyNote, coinBullion) and a
     * bond-like part (bond, derivative). Each part reads "$this/ictax:kursliste/(a|b)" followed by
     * a bracket of filters joined with " and ". Only the valor filter reads isExactMatch, so
     * search can rebuild the path after switching to a prefix match.
     */
    private String buildSelectionPath(SearchCriteria searchCriteria) throws ReaderException {

        String srcPath = "$this/ictax:kursliste/(";
        String aktienPath = "";
        String obligationenPath = "";

        // A null or empty class list is rejected with SelectionException before any path is built.
        Collection instrumentClasses = searchCriteria.getInstrumentClasses();
        if (instrumentClasses == null || instrumentClasses.size() == 0) {
            throw new SelectionException(TextProvider.getInstance().getText("_Kursliste.MinSelection"));
        }
        // iterieren Instrumentenliste und Aktien-Teil abhaendeln
        for (Iterator iter = instrumentClasses.iterator(); iter.hasNext();) {
            // Classes are compared by identity. Any other class is ignored, and if only such
            // classes are given, the check after both parts throws.
            Object instrumentClass = iter.next();
            if (instrumentClass == Share.class) {
                aktienPath += "ictax:share|";
            } else if (instrumentClass == Fund.class) {
                aktienPath += "ictax:fund|";
            } else if (instrumentClass == Currency.class) {
                aktienPath += "ictax:currencyNote|";
            } else if (instrumentClass == CoinBullion.class) {
                aktienPath += "ictax:coinBullion|";
            } else if (instrumentClass == Bond.class) {
                obligationenPath += "ictax:bond|";
            } else if (instrumentClass == Derivative.class) {
                obligationenPath += "ictax:derivative|";
            }
        }// end iter
        if (aktienPath.length() > 0) {
            // Drops the trailing "|". For Share and Fund, "ictax:share|ictax:fund|" becomes
            // "ictax:share|ictax:fund", and the part becomes
            // "$this/ictax:kursliste/(ictax:share|ictax:fund)".
            aktienPath = aktienPath.substring(0, aktienPath.length() - 1);
            aktienPath = srcPath + aktienPath + ")";
            // The flag skips the whole bracket, not only the type exclusion, so valor,
            // institution, currency and foreign filters are ignored too.
            if (!searchCriteria.isSkipTypeExclusion()) {
                aktienPath += "[";
                aktienPath += buildValorFilter(searchCriteria);
                aktienPath += buildInstitutionFilter(searchCriteria);
                aktienPath += buildCurrencyFilter(searchCriteria);
                aktienPath += buildForeignFilter(searchCriteria);
                aktienPath += buildTypeExclusion();
                // The type exclusion is always added last and ends in " and ", so cutting five
                // characters closes the last condition, and the bracket is never empty. With exact
                // valor 1234 the part ends in "[@valorNumber='1234' and
                // not(@instrumentType='SHARE.BEARERCERT') ]".
                aktienPath = aktienPath.substring(0, aktienPath.length() - 5);
                aktienPath += "]";
            }
        }
        // Obligationen-Teil abhaendeln
        if (obligationenPath.length() > 0) {
            obligationenPath = obligationenPath.substring(0, obligationenPath.length() - 1);
            obligationenPath = srcPath + obligationenPath + ")";

            if (!searchCriteria.isSkipTypeExclusion()) {
                obligationenPath += "[";
                obligationenPath += buildValorFilter(searchCriteria);
                obligationenPath += buildInstitutionFilter(searchCriteria);
                obligationenPath += buildCurrencyFilter(searchCriteria);
                obligationenPath += buildInterestFilter(searchCriteria);
                obligationenPath += buildIssueDateFilter(searchCriteria);
                obligationenPath += buildRedemptionFilter(searchCriteria);
                // Same trailing " and " cut as in the share part. There is no type exclusion in
                // this part, so the last fragment added is the one that gets trimmed. Without any
                // filter only the opening bracket stands, and it is dropped again.
                if (obligationenPath.endsWith("[")) {
                    obligationenPath = obligationenPath.substring(0, obligationenPath.length() - 1);
                } else {
                    // For an interest rate of 2.5 alone, "[@interestRate =2.5 and " is cut to
                    // "[@interestRate =2.5" and then closed with "]".
                    obligationenPath = obligationenPath.substring(0, obligationenPath.length() - 5);
                    obligationenPath += "]";
                }
            }
        }
        // Both parts are still empty only when no given class was recognized.
        if (aktienPath.length() == 0 && obligationenPath.length() == 0) {
            throw new SelectionException(TextProvider.getInstance().getText("_Kursliste.NoSelection"));
        }
        log.debug("a: " + aktienPath);
        log.debug("o: " + obligationenPath);
        // Both parts are wrapped and joined even when one of them is empty.
        String finalPath = "(" + aktienPath + ")|(" + obligationenPath + ")";
        log.debug(finalPath);
        return finalPath;
    }

    /**
     * Runs the selection, retries once with prefix matching when an exact match finds nothing, and
     * wraps the hits. Hidden hits are left out after the no-match check, so the returned Vector
     * can be empty without an exception.
     */
    public Vector search(SearchCriteria searchCriteria) throws ReaderException {
        if (!isLoaded())
            throw new NoConnectionException(TextProvider.getInstance().getText("_Kursliste.NoConnection"));

        Vector securities = new Vector();

        String finalPath = buildSelectionPath(searchCriteria);
        XmlObject[] arrInstruments = ((KurslisteDocument) getDocument()).selectPath(namespaceDecl
                + finalPath);
        if (arrInstruments.length == 0 && searchCriteria.isExactMatch()) {
            // This changes the caller's criteria. isExactMatch stays false after the call returns,
            // so passing the same object again goes straight to prefix matching.
            searchCriteria.setExactMatch(false);
            finalPath = buildSelectionPath(searchCriteria);
            arrInstruments = ((KurslisteDocument) getDocument()).selectPath(namespaceDecl + finalPath);
        }
        // NoMatchException is thrown only when the retry, or the single query without exact
        // matching, also finds nothing.
        if (arrInstruments.length == 0) {
            throw new NoMatchException(TextProvider.getInstance().getText("_Kursliste.NoMatch"));
        }
        for (int i = 0; i < arrInstruments.length; i++) {
            // The path selects only instrument elements, so each hit is cast to Instrument before
            // it is wrapped.
            SearchHit security = createSecurity((Instrument) arrInstruments[i]);
            if (security != null && !security.isHidden()) {
                securities.add(security);
            }
        }
        return securities;
    }

    /**
     * With exact matching the valor must be equal; otherwise it is a prefix, so 123 matches
     * 1234567. The fragment ends in " and " for the caller to trim.
     */
    private String buildValorFilter(SearchCriteria searchCriteria) {
        if (searchCriteria.getValorNumber() != null) {
            // Hochkommas wuerden das XPath-Literal beenden
            String valor = String.valueOf(searchCriteria.getValorNumber()).replace("'", "");
            if (searchCriteria.isExactMatch())
                return "@valorNumber='" + valor + "' and ";
            else
                return "starts-with(@valorNumber,'" + valor + "') and ";
        } else
            return "";
    }

    private String buildInstitutionFilter(SearchCriteria searchCriteria) {
        if (searchCriteria.getInstitutionName() != null) {
            String identifier = searchCriteria.getInstitutionName().toUpperCase().trim();

            // Removes apostrophes, double quotes, hyphens, commas, periods, brackets and the other
            // listed signs. The same signs are dropped from the attribute by the from/to strings
            // below.
            identifier = identifier.replaceAll("\\'|-|,|\\.|\\(|\\)|\\[|\\]|:|!|\\$|\\+|&|/|\"",
                    "");
            // Collapses each run of the wildcards *, %, _ (and |, which the character class also
            // holds) into a single "*", so "%%x" becomes "*x".
            identifier = identifier.replaceAll("[\\*|%|_]+", "*");

            // splitet beim zweiten erscheinen von *
            int pos = identifier.indexOf("*", 1);
            if (pos > 0) identifier = identifier.substring(0, pos);

            // replace umlaute und akzente
            String firstChars ="ABCDEFGHIJKLMNOPQRSTUVWXYZÉÈÊËÄÀÂÃÇÍÑÖÔÓÕÜÛÚ";
            String lastChars = "abcdefghijklmnopqrstuvwxyzeeeeaaaacinoooouuu";
            // firstChars and lastChars are aligned by position, so É becomes e, Ä becomes a and Ç
            // becomes c; "ZÜRICH" ends as "zurich".
            for(int i = 0 ; i<firstChars.length(); i++){
                identifier = identifier.replace(firstChars.charAt(i), lastChars.charAt(i));
            }
            // Letters that are not in the table are only lower-cased and keep their accents.
            String id = identifier.toLowerCase();

            // In XPath translate, characters of from that have no counterpart in to are deleted.
            // The punctuation sits past the end of to and is removed from the attribute, while
            // letters in both cases map to plain lowercase.
            String from =
                "ABCDEFGHIJKLMNOPQRSTUVWXYZÉéÈèÊêËëÄäÀàÂâÃãÇçÍíÑñÖöÔôÓóÕõÜüÛûÚú-,.()[]:!$/+&''\"";
            String to =
                "abcdefghijklmnopqrstuvwxyzeeeeeeeeaaaaaaaacciinnoooooooouuuuuu";
            // A leading "*" asks for the text inside the name. Names that start with the text are
            // excluded, so this form returns only the matches that the prefix form would not.
            if (id.startsWith("*")) { //in midde
                id = id.substring(1); //*
                return "contains(translate(@institutionIdentifier, '" + from + "', '" + to + "'),'"
                        + id
                        + "') and not(starts-with(translate(@institutionIdentifier, '" + from
                        + "', '" + to + "'),'"
                        + id + "')) and ";
            }
            return "starts-with(translate(@institutionIdentifier, '" + from + "', '" + to + "'),'"
                    + id + "') and ";
        } else
            return "";
    }

    /**
     * Used only in the share-like part; it keeps instruments whose country attribute is not CH.
     */
    private String buildForeignFilter(SearchCriteria searchCriteria) {
        if (searchCriteria.isForeignOnly()) {
            return "not(@country='CH') and ";
        }
        return "";
    }

    /**
     * Exact comparison with the currency attribute. Apostrophes are stripped so the value cannot
     * end the literal.
     */
    private String buildCurrencyFilter(SearchCriteria searchCriteria) {
        if (searchCriteria.getCurrency() != null) {
            return "@currency='" + String.valueOf(searchCriteria.getCurrency()).replace("'", "") + "' and ";
        } else
            return "";
    }

    /**
     * The rate is written without quotes, so the attribute is compared as a number.
     */
    private String buildInterestFilter(SearchCriteria searchCriteria) {
        if (searchCriteria.getInterestRate() != null) {
            return "@interestRate =" + searchCriteria.getInterestRate().toString() + " and ";
        } else
            return "";
    }

    /**
     * A substring test on the issue date text: year 2015 matches any date string that contains
     * "2015".
     */
    private String buildIssueDateFilter(SearchCriteria searchCriteria) {
        if (searchCriteria.getIssueYear() != null) {
            return "contains(@issueDate,'" + searchCriteria.getIssueYear().intValue() + "') and ";
        } else
            return "";
    }

    private String buildRedemptionFilter(SearchCriteria searchCriteria) {
        if (searchCriteria.getRedemptionYear() != null) {
            return "contains(@redemptionDate,'" + searchCriteria.getRedemptionYear().intValue()
                    + "') and ";
        } else
            return "";
    }

    /**
     * Always the last fragment of the share-like part, which lets buildSelectionPath trim its "
     * and " without checking.
     */
    private String buildTypeExclusion() {
        return "not(@instrumentType='SHARE.BEARERCERT') "
                + " and ";
    }

    /**
     * Builds, once per locale, the non-deleted countries in the locale's language, sorted by name
     * with CH moved to the front. A null locale means the default locale, and an unloaded reader
     * gets a new empty list that is not cached.
     */
    public synchronized CodeList getCountries(Locale locale) {
        if (!isLoaded())
            return new CodeList();
        if (locale == null)
            locale = Locale.getDefault();
        if (countriesByLocale.get(locale) == null) {
            CodeList countries = new CodeList();
            countriesByLocale.put(locale, countries);
            String path = "$this/ictax:kursliste/ictax:countryISO[@lang=\"" + locale.getLanguage()
                    + "\" and @deleted=0]";

            XmlObject[] arrCountries = ((KurslisteDocument) getDocument()).selectPath(namespaceDecl
                    + path);
            CodeList result = new CodeList();
            for (int i = 0; i < arrCountries.length; i++) {
                if (arrCountries[i] != null) {
                    Country country = new CountryImpl((CountryISO) arrCountries[i]);
                    result.add(new CodeEntry(country.getNumber().intValue(), country.getName(), country
                            .getIsoCode(), country));
                }
            } //for
            // Sorts by name before CH is moved to the front.
            result.sort(CodeList.BY_NAME);
            result.refresh();
            CodeEntry[] sortedCountries = new CodeEntry[result.size()];

            // CH an erster Stelle, die uebrigen Laender dahinter
            int csCnt = 0;
            // Slot 0 is kept for CH and the other entries fill slots 1 onward in name order, so
            // the array is full when the list holds CH once. Sorted DE, FR, CH gives CH, DE, FR.
            for (int i = 0; i < result.size(); i++) {
                CodeEntry landCode = (CodeEntry) result.get(i);
                if (landCode.getCode().equals("CH"))
                    sortedCountries[0] = landCode;
                else {
                    sortedCountries[++csCnt] = landCode;
                }
            }

            for (int i = 0; i < sortedCountries.length; i++) {
                countries.add(sortedCountries[i]);
            } //for
        }
        return (CodeList) countriesByLocale.get(locale);
    }

    // liefert Map mit Institutionsnr(double) -> InstitutionInfo
    private synchronized HashMap getInstitutions() {
        if (!isLoaded())
            return new HashMap();
        // Reads the institutions only on the first call. Null array entries are skipped, and a
        // later institution with the same number replaces an earlier one.
        if (institutions == null) {
            institutions = new HashMap();
            String path = "$this/ictax:kursliste/ictax:institution";
            log.debug(path);
            XmlObject[] arrInstitutions = ((KurslisteDocument) getDocument()).selectPath(namespaceDecl
                    + path);
            for (int i = 0; i < arrInstitutions.length; i++) {
                if (arrInstitutions[i] != null) {
                    InstitutionInfo institution = new InstitutionImpl((Institution) arrInstitutions[i]);
                    if (!institution.isHidden()) {
                        institutions.put(institution.getNumber(), institution);
                    }
                }
            }
        }
        return institutions;
    }

    // liefert Map mit Monthly-rates
    private synchronized HashMap getMonthlyRates() {
        if (!isLoaded())
            return new HashMap();
        // Two levels: currency code -> (year + "_" + month -> MonthlyRate). The month is
        // concatenated as an int, so March gives the suffix "_3", not "_03".
        if (monthlyRates == null) {
            monthlyRates = new HashMap();
            String path = "$this/ictax:kursliste/ictax:exchangeRateMonthly";
            log.debug(path);
            XmlObject[] arrMonthlyRates = ((KurslisteDocument) getDocument()).selectPath(namespaceDecl
                    + path);
            for (int i = 0; i < arrMonthlyRates.length; i++) {
                if (arrMonthlyRates[i] != null) {
                    MonthlyRate monthlyRate = new MonthlyRateImpl((ExchangeRateMonthly) arrMonthlyRates[i]);
                    HashMap subMap = (HashMap) monthlyRates.get(monthlyRate.getCurrency());
                    if (subMap == null) {
                        subMap = new HashMap();
                        monthlyRates.put(monthlyRate.getCurrency(), subMap);
                    }
                    // A second rate for the same currency, year and month replaces the first.
                    subMap.put(monthlyRate.getYear() + "_" + monthlyRate.getMonth(), monthlyRate);
                }
            }
        }
        return monthlyRates;
    }

    /**
     * Looks up the raw code without canonicalCurrency. Returns null when the currency or the
     * year/month key is missing.
     */
    public MonthlyRate getMonthlyRate(String currencyIso, int yr, int month) {
        HashMap subMap = (HashMap) getMonthlyRates().get(currencyIso);
        if (subMap != null)
            return (MonthlyRate) subMap.get(yr + "_" + month);
        else
            return null;

    }

    // liefert Map aller Rates mit zweiteiliger Map -> Map(Devisencode, Map (Datum,ExchangeRateInfo))
    private synchronized HashMap getExchangeRates() {
        if (!isLoaded())
            return new HashMap();
        // Rates are keyed by their date formatted as dd.MM.yyyy, so lookups compare calendar days
        // as text. A second rate for the same currency and day replaces the first.
        if (exchangeRates == null) {
            exchangeRates = new HashMap();
            String path = "$this/ictax:kursliste/ictax:exchangeRate";
            log.debug(path);
            XmlObject[] arrExchangeRates = ((KurslisteDocument) getDocument()).selectPath(namespaceDecl
                    + path);
            for (int i = 0; i < arrExchangeRates.length; i++) {
                if (arrExchangeRates[i] != null) {
                    ExchangeRateInfo exchangeRateInfo = new ExchangeRateImpl((ExchangeRate) arrExchangeRates[i]);
                    HashMap subMap = (HashMap) exchangeRates.get(exchangeRateInfo.getCurrency());
                    if (subMap == null) {
                        subMap = new HashMap();
                        exchangeRates.put(exchangeRateInfo.getCurrency(), subMap);
                    }
                    subMap.put(DateValue.format(exchangeRateInfo.getDate(),
                            "dd.MM.yyyy"), exchangeRateInfo);
                }
            }
        }
        return exchangeRates;
    }

// get exchangerate of a currency in given date
// else null
    public ExchangeRateInfo getExchangeRate(String currencyIso,
                                            DateValue date) {
        // Returns null for an unknown currency, a null date, or a day with no rate; no nearby date
        // is tried.
        HashMap subMap = (HashMap) getExchangeRates().get(currencyIso);
        if (subMap != null && date!=null)
            return (ExchangeRateInfo) subMap.get(DateValue.format(date, "dd.MM.yyyy"));
        else
            return null;
    }

// get exchangerate of a currency in given date
// beachtet die einheit
// else 0
    public double getConvertedRate(String currencyIso, DateValue date) {
        ExchangeRateInfo exchangeRateInfo = getExchangeRate(currencyIso, date);
        // Loads the currency note cache if needed, which can run a full currency search on the
        // first call.
        Currency cn = getCurrencyNote(currencyIso);
        // A missing rate or a rate of zero yields 0, not an exception. Without a listed note the
        // rate is taken as it is.
        if (exchangeRateInfo == null || exchangeRateInfo.getRate() == null
                || exchangeRateInfo.getRate().doubleValue() == 0)
            return 0;
        double unitHelp = 1;

        // The rate is quoted per getUnit units and is rescaled to the note's denomination. A rate
        // of 60 per 100 units with a denomination of 1 gives 60 * (1.0 / 100) = 0.6. Equal units
        // leave the factor at 1.
        if (cn != null && exchangeRateInfo.getUnit() != cn.getDenomination()) {
            unitHelp = (double) cn.getDenomination()
                    / exchangeRateInfo.getUnit();
        }
        return exchangeRateInfo.getRate().doubleValue() * unitHelp;
    }

    /**
     * Derived from getCountries for the same locale and cached separately. Calling it from here is
     * possible because Java monitors are reentrant and both methods lock the same reader.
     */
    public synchronized CodeList getNonSwissCountries(Locale locale) {
        if (!isLoaded())
            return new CodeList();
        if (locale == null)
            locale = Locale.getDefault();
        if (foreignCountriesByLocale.get(locale) == null) {
            CodeList foreignCountries = new CodeList();
            foreignCountriesByLocale.put(locale, foreignCountries);
            CodeList countries = getCountries(locale);
            for (int i = 0; i < countries.size(); i++) {
                CodeEntry landCode = (CodeEntry) countries.get(i);
                // Only CH is dropped; the other entries keep getCountries' name order.
                if (!((Country) landCode.getValue()).getIsoCode().equals("CH"))
                    foreignCountries.add(landCode);
            } //for
        }
        return (CodeList) foreignCountriesByLocale.get(locale);
    }

    /**
     * Uses the default locale, so names come in the default language.
     */
    public Country getCountry(String isoCode) {
        return findCountry((Locale) null, isoCode);
    }

    /**
     * Returns 0 when the country is not found, including when no document is loaded.
     */
    public int getCountryNumber(Locale locale, String isoCode) {
        Country country = findCountry(locale, isoCode);
        if (country == null)
            return 0;
        return country.getNumber().intValue();
    }

    /**
     * Canonicalizes the code first, then scans the locale's country list in order and returns the
     * first country with that ISO code. A miss is logged and gives null.
     */
    public Country findCountry(Locale locale, String isoCode) {
        String isoLand = canonicalCountry(isoCode);
        if (locale == null)
            locale = Locale.getDefault();
        CodeList hashCtry = getCountries(locale);
        for (int i = 0; i < hashCtry.getSize(); i++) {
            CodeEntry landCode = (CodeEntry) hashCtry.get(i);
            Country land = (Country) landCode.getValue();
            if (land.getIsoCode().equals(isoLand))
                return land;
        }
        log.warn("Kein Land gefunden für locale " + locale + " und isocode " + isoLand);
        return null;
    }

    /**
     * Builds the currency note list once: it reads the names for the locale's language, searches
     * all currency notes with filtering skipped, keeps those with a tax value, sorts them by code,
     * and puts a CHF entry first. A null locale means the default locale, and an unloaded reader
     * gets a new empty FallbackRateList.
     */
    public synchronized CodeList getCurrencyNotes(Locale locale) {
        if(locale == null) locale = Locale.getDefault();
        if (!isLoaded()) return new FallbackRateList();
            if (currencyNotes == null) {
                // read currencyNames
                HashMap currencyNames = new HashMap();
                String namePath = "$this/ictax:kursliste/ictax:currencyISO[@lang=\"" + locale.getLanguage()
                        + "\" and @deleted=0]";

                XmlObject[] arrCurrencies = ((KurslisteDocument) getDocument()).selectPath(namespaceDecl
                        + namePath);
                for (int i = 0; i < arrCurrencies.length; i++) {
                    if (arrCurrencies[i] != null) {
                        CurrencyISO cn = (CurrencyISO) arrCurrencies[i];
                        currencyNames.put(cn.getCurrency(), cn.getName());
                    }
                }// for

                currencyNotes = new FallbackRateList();
                SearchCriteria searchCriteria = new SearchCriteria();
                Vector sc = new Vector();
                sc.add(Currency.class);
                searchCriteria.setInstrumentClasses(sc);
                searchCriteria.setSkipTypeExclusion(true);
                Vector vCurrencyNotes = new Vector();
                try {
                    // A failed search is only logged; the list then holds just the CHF entry added
                    // below.
                    vCurrencyNotes = search(searchCriteria);
                } catch(ReaderException e){
                    log.error("Es wurden keinen CurrencyNotes gefunden: " + e.getMessage());
                }

                for (int i = 0; i < vCurrencyNotes.size(); i++) {
                    Currency cn = (Currency) vCurrencyNotes.get(i);
                    if (cn.getTaxValue() != null) {
                        // The name stays null when no currencyISO entry exists for this code in
                        // the locale's language.
                        cn.setName((String)currencyNames.get(cn.getIsoCode()));
                        CodeEntry b =
                            new CodeEntry(cn.getNumber().intValue(), cn.getName(), cn.getIsoCode(), cn);
                        currencyNotes.add(b);
                    }
                } //for
                // The list is sorted by code before CHF is inserted at index 0, so CHF stays
                // first.
                currencyNotes.sort(CodeList.BY_CODE);
                currencyNotes.refresh();

                // CHF wird als eigener Eintrag an erster Stelle eingefuegt
                InstrumentCurrencyNote cn = ((KurslisteDocument) getDocument()).getKursliste().addNewCurrencyNote();
                // Uses the same constant that FallbackRateList falls back to for unknown numbers.
                cn.setId(new BigInteger("" + CurrencyNoteImpl.DEFAULT_ID));
                cn.setCountry("CH");
                cn.setCurrency("CHF");
                cn.setDenomination(1);
                TaxValueCurrencyNote tax = cn.addNewTaxValue();
                // CHF gets a year-end price of exactly 1 with denomination 1; BigDecimal(1.0) is
                // exact for this value.
                tax.setYearEndPrice(new BigDecimal(1.0));
                cn.setTaxValue(tax);

                Currency chf = (Currency) createSecurity(cn);
                chf.setName((String)currencyNames.get(chf.getIsoCode()));
                currencyNotes.add(0, new CodeEntry(chf.getNumber().intValue(), chf
                        .getName(), chf.getIsoCode(), chf));

            }
            return currencyNotes;

    }

    /**
     * Canonicalizes the code, so "SKK" finds the EUR note, then scans the list in order. A miss is
     * logged and gives null.
     */
    public Currency findCurrencyNote(Locale locale, String isoCode) {
        String isoWaehrung = canonicalCurrency(isoCode);
        CodeList hashCurr = getCurrencyNotes(locale);
        for (int i = 0; i < hashCurr.getSize(); i++) {
            CodeEntry waehrung = (CodeEntry) hashCurr.get(i);
            Currency cn = (Currency) waehrung.getValue();
            if (cn.getIsoCode().equals(isoWaehrung))
                return cn;
        }
        log.warn("Kein CurrencyNote gefunden für isoCode " + isoWaehrung);
        return null;
    }

    public Currency getCurrencyNote(String isoCode) {
        return findCurrencyNote((Locale)null, isoCode);
    }

    /**
     * Unknown numbers resolve to the CHF entry through FallbackRateList.findByNumber.
     */
    public Currency getCurrencyNoteByNumber(Locale locale, int n) {

        CodeEntry b = getCurrencyNotes(locale).findByNumber(n);
        return (Currency) b.getValue();
    }

    public Currency getCurrencyNoteById(int id) {
        return getCurrencyNoteByNumber(null, id);
    }

    /**
     * Builds, once per locale, a map from sign code to explanation for non-deleted entries in the
     * locale's language. A later entry with the same code replaces the earlier one.
     */
    private synchronized HashMap getSignExplanations(Locale locale) {
        if (!isLoaded())
            return new HashMap();

        if (locale == null)
            locale = Locale.getDefault();
        if (signExplanationsByLocale.get(locale) == null) {
            HashMap hashSigns = new HashMap();
            signExplanationsByLocale.put(locale, hashSigns);
            String path = "$this/ictax:kursliste/ictax:signExplanation[@lang=\""
                    + locale.getLanguage() + "\" and @deleted=0]";

            XmlObject[] arrExplanations = ((KurslisteDocument) getDocument()).selectPath(namespaceDecl
                    + path);
            for (int i = 0; i < arrExplanations.length; i++) {
                if (arrExplanations[i] != null) {
                    SignExplanationInfo signExplanation = new SignExplanationImpl(
                            (SignExplanation) arrExplanations[i]);
                    hashSigns.put(signExplanation.getCode(), signExplanation);
                }
            } //for
        }
        return (HashMap) signExplanationsByLocale.get(locale);
    }

    /**
     * Returns null for an unknown code; a null locale means the default locale.
     */
    public SignExplanationInfo getSignExplanation(Locale locale, String code) {
        return (SignExplanationInfo) getSignExplanations(locale).get(code);
    }

    /**
     * Picks the wrapper class that matches the XmlBeans instrument type. It then attaches the
     * institution, which is null when that institution is hidden or unknown, and builds the
     * description only when the security has a details list.
     */
    private SearchHit createSecurity(Instrument isoInstrument) {
        AbstractSecurity security = null;
        if (isoInstrument instanceof InstrumentShare)
            security = new ShareImpl(
                    (InstrumentShare) isoInstrument);
        else if (isoInstrument instanceof InstrumentBond)
            security = new BondImpl(
                    (InstrumentBond) isoInstrument);
        else if (isoInstrument instanceof InstrumentDerivative)
            security = new DerivativeImpl(
                    (InstrumentDerivative) isoInstrument);
        else if (isoInstrument instanceof InstrumentFund)
            security = new FundImpl(
                    (InstrumentFund) isoInstrument);
        else if (isoInstrument instanceof InstrumentCurrencyNote)
            security = new CurrencyNoteImpl(
                    (InstrumentCurrencyNote) isoInstrument);
        else if (isoInstrument instanceof InstrumentCoinBullion)
            security = new CoinBullionImpl(
                    (InstrumentCoinBullion) isoInstrument);
        if (security.getInstitutionNumber() != null)
            security.setInstitution(getInstitution(security.getInstitutionNumber().intValue()));
        if (security.getSecurityDetails() != null)
            security.setDescription(buildDescription(security));

        return security;
    }

    /**
     * Collects text lines in a fixed order: identity label, line1, line2, "(IUP)" for a bond or
     * derivative that has it, the security's remarks, then each detail's remarks and its sign code
     * with its explanation. Lines are joined with "\n" and no trailing newline, so label "A" and
     * line1 "B" give "A\nB"; with no lines the result is "".
     */
    private String buildDescription(SearchHit security) {
        ArrayList erklaerung = new ArrayList();
        if (security.getIdentity() != null &&
                StringTools.hasText(security.getIdentity().getLabel())) {

            erklaerung.add(security.getIdentity().getLabel());
        }

        if (StringTools.hasText(security.getLine1())) {
            erklaerung.add(security.getLine1());
        }
        if (StringTools.hasText(security.getLine2())) {
            erklaerung.add(security.getLine2());
        }

        //IUP
        if (security.getSecurityType().isDerivative() && ((Derivative) security).hasIup())
            erklaerung.add("(IUP)");
        if (security.getSecurityType().isBond() && ((Bond) security).hasIup())
            erklaerung.add("(IUP)");

        if (security.getRemarks() != null) {
            for (int k = 0; k < security.getRemarks().size(); k++) {
                erklaerung.add(((Remark) security.getRemarks().elementAt(k)).getText());
            }
        }

        Vector v = security.getSecurityDetails();
        if (v != null) {
            for (int i = 0; i < v.size(); i++) {
                SecurityDetail securityDetail = (SecurityDetail) v.elementAt(i);
                if (securityDetail != null) {
                    for (int k = 0; k < securityDetail.getRemarks().size(); k++)
                        erklaerung.add(((Remark) securityDetail.getRemarks().elementAt(k)).getText());
                    if (securityDetail.getSignCode() != null) {
                        // The null locale resolves to the default locale, so sign texts are in the
                        // default language. Codes without an explanation add nothing.
                        SignExplanationInfo ent = getSignExplanation(null, securityDetail.getSignCode());
                        if (ent != null) {
                            erklaerung.add(ent.getCode() + " " + ent.getDescription());
                        }
                    }
                }
            }
        }
        StringBuffer erklStr = new StringBuffer();

        if (erklaerung.size() == 0) {
            return "";
        }
        erklStr.append(erklaerung.get(0));
        for (int i = 1; i < erklaerung.size(); i++) {
            erklStr.append("\n" + erklaerung.get(i));
        }

        return erklStr.toString();

    }

    /**
     * Follows legacyCurrencies recursively until a code has no mapping; codes that are not in the
     * map come back unchanged.
     */
    public String canonicalCurrency(String alias) {
        String canon = (String) legacyCurrencies.get(alias);
        if (canon == null)
            return alias;
        return canonicalCurrency(canon);
    }

    /**
     * Same recursion over isoAliases; with the map empty, the alias is returned as given.
     */
    public String canonicalCountry(String alias) {
        String canon = (String) isoAliases.get(alias);
        if (canon == null)
            return alias;
        return canonicalCountry(canon);
    }

    // liefert bei unbekannter Nummer den Standard-Eintrag (CHF)
    private class FallbackRateList extends CodeList {
        /**
         * Tries the requested number first and, only when that gives null, returns the entry
         * numbered DEFAULT_ID, which getCurrencyNotes inserts for CHF. When neither exists the
         * result is null.
         */
        public CodeEntry findByNumber(int nr) {
            CodeEntry ret = super.findByNumber(nr);
            if (ret == null) {
                ret = super.findByNumber(CurrencyNoteImpl.DEFAULT_ID);
            }
            return ret;
        }
    }
}
