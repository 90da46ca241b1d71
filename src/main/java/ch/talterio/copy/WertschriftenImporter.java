/*
 * Reads security rows from a DOM table node and copies each selected row into a row of a grid form
 * document. Along the way it converts the source's numeric category, security type, asset kind,
 * country and currency codes into the target's values. importSecurities walks the Row children in
 * document order, filters them through the special-kind flag and isRelevantRow, takes the next
 * grid row, fills its fields through copyValue and getDataValue, and hands a RowRecord wrapping
 * that row to RowWriter. The nested tables and maps hold the conversion data; they are filled once
 * in static initialisers and only read afterwards.
 */
package ch.talterio.copy;

import ch.talterio.kursliste.Country;
import ch.talterio.kursliste.Currency;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.FieldContainer;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jastine.form.Table;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.tools.StringUtils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds no instance state, so one instance can serve any number of importSecurities calls; every
 * lookup goes through the controller singleton, the application or the static tables below.
 */
public class WertschriftenImporter
{

  /*
   * Constants...
   */
  private class ColumnNames
  {
    /**
     * IDs of the DataElement children inside each source Row. getDataValue matches them exactly
     * against the ID attribute, so each must equal the source file's ID character for character,
     * while the target field names are the literal WV0_ strings in importSecurities.
     */
    public static final String colBAusKursliste = "WA_ColBAusKursliste";
    public static final String colBAusKurslistePerueb = "WA_ColBAusKurslistePerueb";
    public static final String colBAusUSADA1 = "WA_ColBAusUSADA1";
    public static final String colBBemerkung = "WA_ColBBemerkung";
    public static final String colBKontoEroeffnet = "WA_ColBKontoEroeffnet";
    public static final String colBKontoSaldiert = "WA_ColBKontoSaldiert";
    public static final String colBNominalwert = "WA_ColBNominalwert";
    public static final String colBSteuerwert = "WA_ColBSteuerwert";
    public static final String colBVSTPflichtig = "WA_ColBVSTPflichtig";
    public static final String colCBemerkung = "WA_ColCBemerkung";
    public static final String colCBezeichnung = "WA_ColCBezeichnung";
    public static final String colCKontoNr = "WA_ColCKontoNr";
    public static final String colCName = "WA_ColCName";
    public static final String colCVermArtKurz = "WA_ColCVermArtKurz";
    public static final String colCWaehrungNominalwert = "WA_ColCWaehrungNominalwert";
    public static final String colCWertschrArtKurz = "WA_ColCWertschrArtKurz";
    public static final String colCZusaetzlAngaben = "WA_ColCZusaetzlAngaben";
    public static final String colDtAusgabe = "WA_ColDtAusgabe";
    public static final String colDtRueckzahlung = "WA_ColDtRueckzahlung";
    public static final String colDtVerfall = "WA_ColDtVerfall";
    public static final String colDtZugang = "WA_ColDtZugang";
    public static final String colNAnteilProzent =  "WA_ColNAnteilProzent";
    public static final String colNBankKursFremdwaehrung = "WA_ColNBankKursFremdwaehrung";
    public static final String colNBankWaehrung = "WA_ColNBankWaehrung";
    public static final String colNBruttoErtragA = "WA_ColNBruttoErtragA";
    public static final String colNBruttoErtragAFremdwaehrung = "WA_ColNBruttoErtragAFremdwaehrung";
    public static final String colNBruttoErtragB = "WA_ColNBruttoErtragB";
    public static final String colNBruttoErtragBFremdwaehrung = "WA_ColNBruttoErtragBFremdwaehrung";
    public static final String colNErtragGratisAktien = "WA_ColNErtragGratisAktien";
    public static final String colNKategorie = "WA_ColNKategorie";
    public static final String colNNominalwert = "WA_ColNNominalwert";
    public static final String colNNominalwertFremdwaehr = "WA_ColNNominalwertFremdwaehr";
    public static final String colNPauschSteueranrechnProz = "WA_ColNPauschSteueranrechnProz";
    public static final String colNStaat = "WA_ColNStaat";
    public static final String colNSteuerwert = "WA_ColNSteuerwert";
    public static final String colNSteuerwertFremdwaehrung = "WA_ColNSteuerwertFremdwaehrung";
    public static final String colNSteuerwertProzent = "WA_ColNSteuerwertProzent";
    public static final String colNStueckzahl = "WA_ColNStueckzahl";
    public static final String colNVermoegensArt = "WA_ColNVermoegensArt";
    public static final String colNWVArt = "WA_ColNWVArt";
    public static final String colNWaehrung = "WA_ColNWaehrung";
    public static final String colNWaehrungsKurs = "WA_ColNWaehrungsKurs";
    public static final String colNWertschrArt = "WA_ColNWertschrArt";
    public static final String colNZinssatz = "WA_ColNZinssatz";
    public static final String tblErtraege = "WA_TblErtraege";
    public static final String tblZuUndAbgaenge = "WA_TblZuUndAbgaenge";
  }

  /**
   * Element and attribute names of the source format. findChildById and getDataValue locate values
   * by dataElementTag, idTag and valueTag, and importSecurities picks rows by rowTag.
   */
  private static class XmlTags
  {
    protected static final String rootTag = "StE";
    /**
     * Built by concatenation, so it reads StEDaten and follows any change to rootTag.
     */
    public static final String dataRootTag = rootTag + "Daten";
    protected static final String formInfosTag = "FormularInfos";
    public static final String cantonTag = "Kanton";
    public static final String yearTag = "Jahr";
    protected static final String versionTag = "Version";
    protected static final String formVersion = "1.01";
    public static final String valueTag = "Value";
    public static final String idTag = "ID";
    protected static final String manTag = "Man";
    protected static final String oneValue = "1";
    protected static final String zeroShowFlag = "Zahl0Anzeigen";
    protected static final String oneFlag = "1";
    protected static final String oneMarkTag = "1";
    public static final String taxElementTag = "TaxElement";
    public static final String tableTag = "Table";
    protected static final String rowCountTag = "RowCount";
    protected static final String statusTag = "Status";
    public static final String rowTag = "Row";
    public static final String sortTag = "Sort";
    public static final String dataElementTag = "DataElement";
    protected static final String formInstanceTag = "FormInstanz";
    protected static final String formClassIdTag = "FormClassID";
    /**
     * Aliases that carry the same strings as idTag and statusTag.
     */
    protected static final String idTagAlt = idTag;
    protected static final String statusTagAlt = statusTag;
    protected static final String mutationDateTag = "MutDatum";
    protected static final String titleTag = "Titel";
  }

  /**
   * Each lookup table below is read as codeTable[code][1]: the row index equals the code in column
   * 0, so rows must stay in ascending order with no gaps. A code outside 0..length-1 throws
   * ArrayIndexOutOfBoundsException, which importSecurities catches to mark the row as failed.
   */
  private interface ColumnKindTable
  {
    int code0 = 0;
    int code1 = 1;
    int code2 = 2;
    int code3 = 3;

    /**
     * Used by mapOtherCode for category 3, indexed by the raw source security type; for example,
     * type 2 gives 14 and type 3 gives 6.
     */
    int[][] codeTable =
    {
      {code0, 11},
      {code1, 13},
      {code2, 14},
      {code3, 6}
    };
  }

  private interface RowKindTable
  {
    int firstCode = 0;
    int secondCode = 1;

    /**
     * Used by mapOtherCode for category 6; raw type 0 gives 9 and type 1 gives 8, and any higher
     * type falls outside the two rows.
     */
    int[][] codeTable =
    {
      {firstCode, 9},
      {secondCode, 8},
    };
  };

  private interface ValueKindTable
  {
    int firstCode = 0;
    int secondCode = 1;

    /**
     * Used by mapOtherCode for category 2; raw type 0 gives 10 and type 1 gives 7.
     */
    int[][] codeTable =
    {
      {firstCode, 10},
      {secondCode, 7},
    };
  };

  private interface StatusKindTable
  {
    int code0 = 0;
    int code1 = 1;
    int code2 = 2;
    int code3 = 3;
    int code4 = 4;
    int code5 = 5;

    /**
     * Maps the source asset kind for canton GR. For example, asset kind 4 gives 7, and asset kind
     * 0 gives 1, which importSecurities then writes without a WV0_CVermoegenCode.
     */
    int[][] codeTable =
    {
      {code0, 1},
      {code1, 2},
      {code2, 11},
      {code3, 12},
      {code4, 7},
      {code5, 9}
    };
  };

  private interface TypeKindTable
  {
    int code0 = 0;
    int code1 = 1;
    int code2 = 2;
    int code3 = 3;
    int code4 = 4;

    /**
     * Same mapping for canton TG; for example, asset kind 3 gives 13 and asset kind 4 gives 10.
     */
    int[][] codeTable =
    {
      {code0, 1},
      {code1, 2},
      {code2, 3},
      {code3, 13},
      {code4, 10}
    };
  };

  private interface AssetKindTable
  {
    // constants
    int zeroCode = 0;
    int oneCode = 1;
    int twoCode = 2;
    int threeCode = 3;
    int fourCode = 4;

    // codeTable array
    int[][] codeTable =
    {
      {zeroCode, 1},
      {oneCode, 1},
      {twoCode, 3},
      {threeCode, 4},
      {fourCode, 12}
    };
  }

  private interface SecurityKindTable
  {
    // constants
    int code0 = 0;
    int code1 = 1;
    int code2 = 2;
    int code3 = 3;
    int code4 = 4;
    int code5 = 5;
    int code6 = 6;
    int code7 = 7;
    int code8 = 8;
    int code9 = 9;
    // codeTable array
    int[][] codeTable =
    {
      {code0, 1},
      {code1, 2},
      {code2, 2},
      {code3, 3},
      {code4, 9},
      {code5, 4},
      {code6, 5},
      {code7, 6},
      {code8, 8},
      {code9, 7}
    };
  }

  private static class SecurityTypes
  {

    public static final int kindZero = 0;
    public static final int kindAccount = 1;
    public static final int kindTwo = 2;
    public static final int kindThree = 3;
    public static final int kindFour = 4;
    public static final int kindFive = 5;
    public static final int kindSix = 6;
    public static final int kindSeven = 7;
    public static final int kindEight = 8;
    public static final int kindNine = 9;
    public static final int kindTen = 10;
    public static final int kindEleven = 11;
    public static final int kindFifteen = 15;
    // Special kinds:
    public static final int kindSharesDA1 = 13;
    public static final int kindOthersDA1 = 14;

    /**
     * True only for categories 13 and 14. importSecurities imports these only when called with
     * special set to true, and all other categories only when it is false.
     */
    public static boolean isSpecialKind(int kind)
    {
      if (kind == kindSharesDA1 || kind == kindOthersDA1)
      {
        return true;
      }
      return false;
    }

    /**
     * Derives the target category from the source category and the security type already mapped by
     * mapOtherCode; only category 4 looks at the type. Example: category 4 with raw type 4 becomes
     * type 12 and then kind 3 here, while category 4 with raw type 2 becomes type 3 and kind 2.
     * Categories with no case label, such as 0 or 12, keep the starting value 4.
     */
    public static int mapKindCode(int securityType, int kategorie)
    {
      int retCode = 4;
      switch (kategorie)
      {
        case kindAccount:
          retCode = 4;
          break;
        case kindTwo:
          retCode = 3;
          break;
        case kindThree:
          retCode = 3;
          break;
        case kindFour:
          // Cases 1, 3 and 4 and the default all give 2, so within category 4 only mapped type 12
          // leads to a different kind.
          switch (securityType)
          {
            case 12:
              retCode = 3;
              break;
            case 1:
              retCode = 2;
              break;
            case 3:
              retCode = 2;
              break;
            case 4:
              retCode = 2;
              break;
            default:
              retCode = 2;
              break;
          }
          break;
        case kindFive:
          retCode = 2;
          break;
        case kindSix:
          retCode = 2;
          break;
        case kindSeven:
          retCode = 4;
          break;
        case kindEight:
          retCode = 4;
          break;
        case kindNine:
          retCode = 3;
          break;
        case kindTen:
          retCode = 4;
          break;
        case kindEleven:
          retCode = 4;
          break;
        case kindSharesDA1:
          retCode = 5;
          break;
        case kindOthersDA1:
          retCode = 6;
          break;
      }

      return (retCode);
    }

    /**
     * Maps the source category and raw security type to the target security type. Categories 2, 3,
     * 4 and 6 index their table with the raw type, the other listed categories return a fixed
     * value, and unlisted ones such as 0 or 12 get 15. It must run before mapKindCode, which takes
     * its result.
     */
    public static int mapOtherCode(int kategorie, int securityType)
    {
      int retCode;

      switch (kategorie)
      {
        case kindAccount:
          retCode = 16;
          break;
        case kindTwo:
          // An out-of-range raw type throws here, after importSecurities has already taken a grid
          // row. The catch there steps the row counter back.
          retCode = ValueKindTable.codeTable[securityType][1];
          break;
        case kindThree:
          retCode = ColumnKindTable.codeTable[securityType][1];
          break;
        case kindFour:
          retCode = AssetKindTable.codeTable[securityType][1];
          break;
        case kindFive:
          retCode = 2;
          break;
        case kindSix:
          retCode = RowKindTable.codeTable[securityType][1];
          break;
        case kindSeven:
          retCode = 15;
          break;
        case kindEight:
          retCode = 17;
          break;
        case kindNine:
          retCode = 5;
          break;
        case kindTen:
          retCode = 18;
          break;
        case kindEleven:
          retCode = 21;
          break;
        case kindSharesDA1:
          retCode = 1;
          break;
        case kindOthersDA1:
          retCode = 20;
          break;
        default:
          retCode = 15;
          break;
      }

      return (retCode);
    }
  }

  /**
   * Translates the source's numeric country code into the two-letter code passed to findCountry.
   * The entries are not in numeric order, and not every number in 1..74 has one (13 is absent), so
   * get returns null for those.
   */
  private static class CountryCodes
  {

    /**
     * Raw HashMap with Integer keys; values must be cast to String at lookup.
     */
    static final HashMap countryByCode;
    static final Integer nullCountry = null;

    static
    {

      countryByCode = new HashMap();
      // The -1 entry maps explicitly to null. importSecurities never looks -1 up, because it keeps
      // the CH default for that code.
      countryByCode.put(new Integer(-1), nullCountry);
      countryByCode.put(new Integer(1), "EG");
      countryByCode.put(new Integer(2), "AL");
      countryByCode.put(new Integer(3), "AR");
      countryByCode.put(new Integer(4), "AU");
      countryByCode.put(new Integer(5), "BY");
      countryByCode.put(new Integer(6), "BE");
      countryByCode.put(new Integer(7), "BG");
      countryByCode.put(new Integer(8), "CN");
      countryByCode.put(new Integer(9), "DK");
      countryByCode.put(new Integer(10), "DE");
      countryByCode.put(new Integer(11), "EC"); //ecuador
      countryByCode.put(new Integer(12), "CI");
      countryByCode.put(new Integer(68), "EE");
      countryByCode.put(new Integer(14), "FI");
      countryByCode.put(new Integer(15), "FR");
      countryByCode.put(new Integer(16), "GR");
      countryByCode.put(new Integer(17), "GB");
      countryByCode.put(new Integer(18), "IN");
      countryByCode.put(new Integer(19), "ID");
      countryByCode.put(new Integer(69), "IR");
      countryByCode.put(new Integer(20), "IE");
      countryByCode.put(new Integer(21), "IS");
      countryByCode.put(new Integer(22), "IL");
      countryByCode.put(new Integer(23), "IT");
      countryByCode.put(new Integer(24), "JM");
      countryByCode.put(new Integer(25), "JP");
      countryByCode.put(new Integer(26), "CA");
      countryByCode.put(new Integer(27), "KZ");
      countryByCode.put(new Integer(28), "KG");
      countryByCode.put(new Integer(29), "KR");
      countryByCode.put(new Integer(30), "HR");
      countryByCode.put(new Integer(31), "KW"); // Kuweit
      countryByCode.put(new Integer(32), "LV");
      countryByCode.put(new Integer(33), "LI");
      countryByCode.put(new Integer(34), "LT");
      countryByCode.put(new Integer(35), "LU");
      countryByCode.put(new Integer(36), "MY");
      countryByCode.put(new Integer(37), "MA");
      countryByCode.put(new Integer(38), "MK");
      countryByCode.put(new Integer(39), "MX");
      countryByCode.put(new Integer(40), "MD");
      countryByCode.put(new Integer(41), "MN"); // mongolei
      countryByCode.put(new Integer(42), "NZ");
      countryByCode.put(new Integer(43), "NL");
      countryByCode.put(new Integer(44), "NO");
      countryByCode.put(new Integer(45), "AT");
      countryByCode.put(new Integer(46), "PK");
      countryByCode.put(new Integer(47), "PH");
      countryByCode.put(new Integer(48), "PL");
      countryByCode.put(new Integer(49), "PT");
      countryByCode.put(new Integer(50), "RO");
      countryByCode.put(new Integer(51), "RU");
      countryByCode.put(new Integer(52), "SE");
      countryByCode.put(new Integer(53), "SG");
      countryByCode.put(new Integer(54), "SK");
      countryByCode.put(new Integer(55), "SI");
      countryByCode.put(new Integer(56), "ES");
      countryByCode.put(new Integer(57), "LK");
      countryByCode.put(new Integer(58), "ZA"); // South Afrika – Republik
      countryByCode.put(new Integer(59), "TH");
      countryByCode.put(new Integer(60), "TT");
      countryByCode.put(new Integer(61), "CZ");
      countryByCode.put(new Integer(62), "TN");
      countryByCode.put(new Integer(63), "UA");
      countryByCode.put(new Integer(64), "HU");
      countryByCode.put(new Integer(65), "US");
      countryByCode.put(new Integer(70), "UZ");
      countryByCode.put(new Integer(66), "VE");
      countryByCode.put(new Integer(67), "VN");
      countryByCode.put(new Integer(71), "ME");
      countryByCode.put(new Integer(72), "RS");
      countryByCode.put(new Integer(73), "AM"); //Armenien
      countryByCode.put(new Integer(74), "AZ"); //Aserbeidschan
    }

  }

  /**
   * Translates the source's numeric currency code into the three-letter code passed to
   * findCurrency and written as text; 0 gives CHF, and unlisted numbers such as 3 or 8 give null
   * from get.
   */
  private static class CurrencyCodes
  {

    static final HashMap currencyByCode;

    static
    {

      currencyByCode = new HashMap();
      currencyByCode.put(new Integer(0), "CHF");
      currencyByCode.put(new Integer(1), "EGP");
      currencyByCode.put(new Integer(2), "ETB");
      currencyByCode.put(new Integer(4), "ALL");
      currencyByCode.put(new Integer(5), "DZD");
      currencyByCode.put(new Integer(6), "AOA");
      currencyByCode.put(new Integer(7), "ARS");
      currencyByCode.put(new Integer(9), "AWG");
      currencyByCode.put(new Integer(10), "AZN");
      currencyByCode.put(new Integer(11), "AUD");
      currencyByCode.put(new Integer(12), "BSD");
      currencyByCode.put(new Integer(13), "BHD");
      currencyByCode.put(new Integer(14), "BDT");
      currencyByCode.put(new Integer(15), "BBD");
      currencyByCode.put(new Integer(16), "BYR");
      currencyByCode.put(new Integer(18), "BZD");
      currencyByCode.put(new Integer(19), "BMD");
      currencyByCode.put(new Integer(20), "BTN");
      currencyByCode.put(new Integer(21), "BOB");
      currencyByCode.put(new Integer(23), "BWP");
      currencyByCode.put(new Integer(24), "BRL");
      currencyByCode.put(new Integer(25), "XCD");
      currencyByCode.put(new Integer(26), "BND");
      currencyByCode.put(new Integer(27), "BGN");
      currencyByCode.put(new Integer(28), "BIF");
      currencyByCode.put(new Integer(29), "CLP");
      currencyByCode.put(new Integer(30), "CNY");
      currencyByCode.put(new Integer(31), "XOF");
      currencyByCode.put(new Integer(32), "CRC");
      currencyByCode.put(new Integer(33), "DKK");
      currencyByCode.put(new Integer(36), "DOP");
      currencyByCode.put(new Integer(38), "EEK");
      currencyByCode.put(new Integer(39), "EUR");
      currencyByCode.put(new Integer(40), "FJD");
      currencyByCode.put(new Integer(43), "GMD");
      currencyByCode.put(new Integer(44), "GEL");
      currencyByCode.put(new Integer(45), "GHS");
      currencyByCode.put(new Integer(47), "GBP");
      currencyByCode.put(new Integer(48), "GTQ");
      currencyByCode.put(new Integer(49), "GNF");
      currencyByCode.put(new Integer(51), "HTG");
      currencyByCode.put(new Integer(52), "HNL");
      currencyByCode.put(new Integer(53), "HKD");
      currencyByCode.put(new Integer(54), "INR");
      currencyByCode.put(new Integer(55), "IDR");
      currencyByCode.put(new Integer(57), "IRR");
      currencyByCode.put(new Integer(59), "ISK");
      currencyByCode.put(new Integer(60), "ILS");
      currencyByCode.put(new Integer(62), "JMD");
      currencyByCode.put(new Integer(63), "JPY");
      currencyByCode.put(new Integer(65), "JOD");
      currencyByCode.put(new Integer(66), "KYD");
      currencyByCode.put(new Integer(68), "CAD");
      currencyByCode.put(new Integer(70), "KZT");
      currencyByCode.put(new Integer(71), "QAR");
      currencyByCode.put(new Integer(72), "KES");
      currencyByCode.put(new Integer(73), "KGS");
      currencyByCode.put(new Integer(74), "COP");
      currencyByCode.put(new Integer(76), "CDF");
      currencyByCode.put(new Integer(78), "KRW");
      currencyByCode.put(new Integer(79), "HRK");
      currencyByCode.put(new Integer(80), "CUP");
      currencyByCode.put(new Integer(81), "KWD");
      currencyByCode.put(new Integer(83), "LSL");
      currencyByCode.put(new Integer(84), "LVL");
      currencyByCode.put(new Integer(85), "LBP");
      currencyByCode.put(new Integer(88), "LTL");
      currencyByCode.put(new Integer(90), "MOP");
      currencyByCode.put(new Integer(91), "MGA");
      currencyByCode.put(new Integer(92), "MWK");
      currencyByCode.put(new Integer(93), "MYR");
      currencyByCode.put(new Integer(94), "MVR");
      currencyByCode.put(new Integer(96), "MAD");
      currencyByCode.put(new Integer(97), "MRO");
      currencyByCode.put(new Integer(98), "MUR");
      currencyByCode.put(new Integer(99), "MKD");
      currencyByCode.put(new Integer(100), "MXN");
      currencyByCode.put(new Integer(101), "MDL");
      currencyByCode.put(new Integer(102), "MNT");
      currencyByCode.put(new Integer(103), "MZN");
      currencyByCode.put(new Integer(105), "NAD");
      currencyByCode.put(new Integer(106), "NPR");
      currencyByCode.put(new Integer(107), "NZD");
      currencyByCode.put(new Integer(108), "NIO");
      currencyByCode.put(new Integer(110), "ANG");
      currencyByCode.put(new Integer(111), "NGN");
      currencyByCode.put(new Integer(112), "NOK");
      currencyByCode.put(new Integer(113), "OMR");
      currencyByCode.put(new Integer(115), "PKR");
      currencyByCode.put(new Integer(116), "PAB");
      currencyByCode.put(new Integer(117), "PGK");
      currencyByCode.put(new Integer(118), "PYG");
      currencyByCode.put(new Integer(119), "PEN");
      currencyByCode.put(new Integer(120), "PHP");
      currencyByCode.put(new Integer(121), "PLN");
      currencyByCode.put(new Integer(122), "XPF");
      currencyByCode.put(new Integer(124), "RWF");
      currencyByCode.put(new Integer(125), "RON");
      currencyByCode.put(new Integer(126), "RUB");
      currencyByCode.put(new Integer(127), "SBD");
      currencyByCode.put(new Integer(128), "SVC");
      currencyByCode.put(new Integer(129), "ZMK");
      currencyByCode.put(new Integer(130), "WST");
      currencyByCode.put(new Integer(132), "SAR");
      currencyByCode.put(new Integer(133), "SEK");
      currencyByCode.put(new Integer(134), "RSD");
      currencyByCode.put(new Integer(135), "SCR");
      currencyByCode.put(new Integer(136), "SLL");
      currencyByCode.put(new Integer(138), "SGD");
      currencyByCode.put(new Integer(139), "SKK");
      currencyByCode.put(new Integer(143), "LKR");
      currencyByCode.put(new Integer(144), "ZAR");
      currencyByCode.put(new Integer(145), "SDG");
      currencyByCode.put(new Integer(146), "SRD");
      currencyByCode.put(new Integer(147), "SZL");
      currencyByCode.put(new Integer(149), "TWD");
      currencyByCode.put(new Integer(150), "TZS");
      currencyByCode.put(new Integer(151), "THB");
      currencyByCode.put(new Integer(152), "TOP");
      currencyByCode.put(new Integer(153), "TTD");
      currencyByCode.put(new Integer(154), "CZK");
      currencyByCode.put(new Integer(155), "TND");
      currencyByCode.put(new Integer(156), "TRY");
      currencyByCode.put(new Integer(157), "UGX");
      currencyByCode.put(new Integer(158), "UAH");
      currencyByCode.put(new Integer(159), "HUF");
      currencyByCode.put(new Integer(160), "UYU");
      currencyByCode.put(new Integer(161), "USD");
      currencyByCode.put(new Integer(162), "UZS");
      currencyByCode.put(new Integer(163), "VUV");
      currencyByCode.put(new Integer(164), "VEF");
      currencyByCode.put(new Integer(165), "AED");
      currencyByCode.put(new Integer(166), "VND");

    }

  }

  /*
   * Constructors...
   */
  public WertschriftenImporter()
  {
  }

  /*
   * Public methods...
   */
  public boolean importSecurities(Node tblNode, boolean special) throws ArrayIndexOutOfBoundsException
  {
    // Imports either the special-kind rows or all other rows, depending on special, into the grid
    // returned by getGrid(special), filling grid rows from index 0 upward in source order. It
    // returns false if any processed row threw a NullPointerException or
    // ArrayIndexOutOfBoundsException; the loop still carries on with the next row. A null tblNode
    // imports nothing and returns true.
    boolean success = true;

    // For tax year 2010 the import is refused up front: a message dialog is shown and false is
    // returned before the grid is even fetched.
    if (WertschriftenController.getInstance().getContext().getTaxYear() == 2010)
    {
      ch.talterio.jfw.Dialogs.showMessage("Achtung", "Die Datenübernahme der Wertschriften funktioniert nicht!\n" +
              " ... bitte baue diese um und benütze die neuen Klassen (WVPeruebWorker) siehe Vorlage in ZH!");
      return false;
    }
    FormDocument fd = WertschriftenController.getInstance().getGrid(special);
    // row is the next free grid index. It only advances for rows that pass both filters, so
    // skipped source rows leave no gaps in the grid.
    int row = 0;
    Table wvBase = null;

    if (tblNode != null)
    {
      NodeList rowNodes = tblNode.getChildNodes();
      if (rowNodes != null)
      {
        // Child nodes include whitespace text and comments; only those named Row are handled, in
        // document order.
        for (int ndx = 0; ndx < rowNodes.getLength(); ndx++)
        {
          Node wNode = rowNodes.item(ndx);
          if (wNode != null)
          {
            String rNodeName = wNode.getNodeName();
            // now go through the nodes...
            if (XmlTags.rowTag.equals(rNodeName))
            {
              try
              {
                // The category is parsed once here for filtering and mapping; later checks compare
                // its raw string form again instead.
                int kategorie = StringUtils.toInt(getDataValue(wNode, ColumnNames.colNKategorie));
                boolean itsSpecial = SecurityTypes.isSpecialKind(kategorie);
                // Equality lets one method serve both grids: a special row goes only into the
                // special grid and a normal row only into the normal one.
                if (itsSpecial == special)
                {
                  if (isRelevantRow(wNode))
                  {
                    // Takes the slot and advances the counter before any mapping or copying. That
                    // is why the catch blocks below step it back when a later step throws.
                    wvBase = fd.getRow(row++, true);
                    if (wvBase != null)
                    {
                      // Example: category 3 with raw type 1 gives security type 13 via
                      // ColumnKindTable and then kind 3 from mapKindCode, while category 1 gives
                      // type 16 and kind 4 whatever the raw type.
                      int nWertschrArt = SecurityTypes.mapOtherCode(kategorie, StringUtils.toInt(getDataValue(wNode, ColumnNames.colNWertschrArt)));
                      int nKategorie = SecurityTypes.mapKindCode(nWertschrArt, kategorie);
                      copyValue(null, Integer.toString(nKategorie), wvBase, "WV0_NKategorie");
                      copyValue(null, Integer.toString(nWertschrArt), wvBase, "WV0_NWertschriftArt");

                      copyValue(null, "1", wvBase, "WV0_BAusPerueb");
                      copyValue(null, "1", wvBase, "WV0_BAusPeruebSave");

                      // Any exception from copying the account number into WV0_NValorNr is
                      // swallowed, so a failure there never aborts the row.
                      try
                      {
                        copyValue(wNode, ColumnNames.colCKontoNr, wvBase, "WV0_NValorNr");
                      }
                      catch (Exception ex)
                      {
                      }

                      copyValue(wNode, ColumnNames.colCName, wvBase, "WV0_CName");

                      copyValue(wNode, ColumnNames.colNZinssatz, wvBase, "WV0_NZinssatz");

                      copyValue(wNode, ColumnNames.colDtRueckzahlung, wvBase, "WV0_DtAbgang");

                      copyValue(wNode, ColumnNames.colNAnteilProzent, wvBase, "WV0_NAnteilGuthaben");

                      // Quantity handling for categories other than 2 and 6: a nominal flag of 1
                      // sets value kind 1 with the nominal value as previous-year quantity, and an
                      // empty or missing flag sets value kind 2 with the piece count. Any other
                      // non-empty flag writes neither. Categories 2 and 6 always use value kind 1
                      // and the nominal value.
                      String sWVNWertart = getDataValue(wNode, ColumnNames.colBNominalwert);
                      if (kategorie != 6 && kategorie != 2)
                      {
                        if (sWVNWertart != null && !sWVNWertart.equals(""))
                        {
                          // Wertart Nominal
                          if (sWVNWertart.equals("1"))
                          {
                            copyValue(null, "1", wvBase, "WV0_NWertart");
                            // Import Nominal als MengeVJ
                            getDataValue(wNode, ColumnNames.colNNominalwert);
                            copyValue(wNode, ColumnNames.colNNominalwert, wvBase, "WV0_NMengeVorjahr");
                          }
                        }
                        else
                        {
                          // Wertart Stück
                          copyValue(null, "2", wvBase, "WV0_NWertart");
                          // Import Stückzahl als MengeVJ
                          getDataValue(wNode, ColumnNames.colNStueckzahl);
                          copyValue(wNode, ColumnNames.colNStueckzahl, wvBase, "WV0_NMengeVorjahr");
                        }
                      }
                      else
                      {
                        copyValue(null, "1", wvBase, "WV0_NWertart");
                        // Nominal als MengeVJ
                        copyValue(wNode, ColumnNames.colNNominalwert, wvBase, "WV0_NMengeVorjahr");
                      }

                      copyValue(wNode, ColumnNames.colBAusKursliste, wvBase, "WV0_BAusKurslisteVorjahr");

                      // Asset kind is mapped only when the controller reports isNotVersion2.
                      int NVermoegenArt = StringUtils.toInt(getDataValue(wNode, ColumnNames.colNVermoegensArt));


                        if (WertschriftenController.getInstance().isNotVersion2())
                        {

                          // Only cantons TG and GR pick a table; for any other canton vera stays
                          // 0, and 0 is written as the asset kind.
                          int vera = 0;
                          if ("TG".equals(Application.current().getCanton().getCode()))
                          {
                            // Indexed by the raw source asset kind, so values outside 0..4 here or
                            // 0..5 for GR throw and fail the row.
                            vera = TypeKindTable.codeTable[NVermoegenArt][1];
                          }
                          if ("GR".equals(Application.current().getCanton().getCode()))
                          {
                            vera = StatusKindTable.codeTable[NVermoegenArt][1];
                          }
                          copyValue(null, Integer.toString(vera), wvBase, "WV0_NVermoegenArt");

                          // A mapped value of 1 writes no WV0_CVermoegenCode; any other value,
                          // including 0, looks up the code-table entry with that number.
                          if (vera != 1)
                          {
                            copyValue(null, Application.current().getCodeTables().getTable("WertschriftVermoegenArt").getEntry(vera).getCode(), wvBase, "WV0_CVermoegenCode");
                          }
                        }

                      // Country defaults to CH, and a missing Staat element or a code of -1 keeps
                      // that default. An unlisted number yields null from the map, and that null
                      // is what is passed to findCountry.
                      String nStaat = "CH";
                      String nStaatImport = getDataValue(wNode, ColumnNames.colNStaat);
                      if (nStaatImport != null)
                      {
                        int country = StringUtils.toInt(nStaatImport);
                        if (country != -1)
                        {
                          nStaat = (String) CountryCodes.countryByCode.get(new Integer(country));
                        }
                      }
                      Country staatCTE = WertschriftenController.getInstance().getTaxRules().findCountry(nStaat);
                      // No WV0_NStaat is written when findCountry finds nothing, so the grid field
                      // keeps its previous content.
                      if (staatCTE != null)
                      {
                        copyValue(null, Long.toString(staatCTE.getId()), wvBase, "WV0_NStaat");
                      }

                      // BankWaehrung is preferred, and Waehrung is read only when no BankWaehrung
                      // element exists. A present but empty BankWaehrung element still counts as
                      // present.
                      String staatWaehrung = getDataValue(wNode, ColumnNames.colNBankWaehrung);
                      if (staatWaehrung == null)
                      {
                        staatWaehrung = getDataValue(wNode, ColumnNames.colNWaehrung);
                      }
                      if (staatWaehrung != null)
                      {
                        // Example: code 161 gives USD, whose currency id goes to WV0_NWaehrung and
                        // the text USD to WV0_CWaehrungCode.
                        int nWaehrung = StringUtils.toInt(staatWaehrung);
                        String Waehrunberbereitstellen = (String) CurrencyCodes.currencyByCode.get(new Integer(nWaehrung));

                        Currency currencyCTE = WertschriftenController.getInstance().getTaxRules().findCurrency(Waehrunberbereitstellen);
                        copyValue(null, Long.toString(currencyCTE.getId()), wvBase, "WV0_NWaehrung");

                        copyValue(null, Waehrunberbereitstellen, wvBase, "WV0_CWaehrungCode");
                      }

                      // Musterlogik für die Ablaufdaten der unterschiedlichen Typenarten
                      // Anfang
                      if (nWertschrArt == 15 || nWertschrArt == 16 || nWertschrArt == 17 || nWertschrArt == 19 ||
                              nWertschrArt == 18 || nWertschrArt == 21 || nWertschrArt == 16 || nWertschrArt == 20)
                      {
                        // Spalte Verfalldatum oder Fälligkeit importieren
                        // Import von Verfalldatum
                        String VerfallImp = getDataValue(wNode, ColumnNames.colDtVerfall);
                        if (VerfallImp != null)
                        {
                          DateValue datumVerfall = new DateValue();
                          // The expiry string is parsed with the pattern yyyy-MM-dd. For tax year
                          // N, an expiry in year N is copied and one in N+1 is dropped, while
                          // isRelevantRow has already rejected any year up to N-1.
                          datumVerfall.set(VerfallImp, "yyyy-MM-dd", false);
                          // Nur importieren wenn Jahresangabe = Steuerjahr
                          if (datumVerfall.getYear() == WertschriftenController.getInstance().getContext().getTaxYear())
                          {
                            copyValue(wNode, ColumnNames.colDtVerfall, wvBase, "WV0_DtFaelligkeit");
                          }
                        }
                      }
                      else
                      {
                        // Spalten Ausgabe und Verfall importieren
                        copyValue(wNode, ColumnNames.colDtAusgabe, wvBase, "WV0_DtEmission");
                        copyValue(wNode, ColumnNames.colDtVerfall, wvBase, "WV0_DtFaelligkeit");
                      }
                      // Ende

                      // Kontonummer
                      if (getDataValue(wNode, ColumnNames.colNKategorie).equals(Integer.toString(SecurityTypes.kindAccount)))
                      {
                        // Category 1 rows also get the account number and an account kind taken
                        // from SecurityKindTable by the raw source type; for example, raw type 5
                        // gives 4.
                        copyValue(wNode, ColumnNames.colCKontoNr, wvBase, "WV0_CKontoNr");
                        // KontoArt anhand der Wertschriftenart
                        int nWertschrArtImport = StringUtils.toInt(getDataValue(wNode, ColumnNames.colNWertschrArt));
                        int nKontoArt = SecurityKindTable.codeTable[nWertschrArtImport][1];
                        copyValue(null, Integer.toString(nKontoArt), wvBase, "WV0_NKontoArt");
                      }

                      if (getDataValue(wNode, ColumnNames.colNKategorie).equals(Integer.toString(8)))
                      {
                        // Category 8 rows copy the account number but no account kind.
                        copyValue(wNode, ColumnNames.colCKontoNr, wvBase, "WV0_CKontoNr");
                      }

                      // Nominal als MengeVJ für Kategorie -> 9
                      if (getDataValue(wNode, ColumnNames.colNKategorie).equals(Integer.toString(9)))                      { // Nominal als MengeVJ
                        // For category 9 this replaces whatever the quantity block above wrote
                        // into WV0_NMengeVorjahr.
                        copyValue(wNode, ColumnNames.colNNominalwert, wvBase, "WV0_NMengeVorjahr");
                      }

                      // Categories 2 and 6 already received the nominal value in the quantity
                      // block; it is written to the same field a second time.
                      if (getDataValue(wNode, ColumnNames.colNKategorie).equals(Integer.toString(2)))
                      {
                        // Nominal als MengeVJ
                        copyValue(wNode, ColumnNames.colNNominalwert, wvBase, "WV0_NMengeVorjahr");
                      }

                      if (getDataValue(wNode, ColumnNames.colNKategorie).equals(Integer.toString(6)))
                      {
                        // Nominal als MengeVJ
                        copyValue(wNode, ColumnNames.colNNominalwert, wvBase, "WV0_NMengeVorjahr");
                      }

                      // The filled grid row is wrapped in a RowRecord and passed to
                      // RowWriter.write only after all its fields have been set.
                      RowRecord rowRecord = new RowRecord();
                      rowRecord.setTable(wvBase);
                      RowWriter.write(rowRecord);
                    }
                  }
                }
              }
              catch (NullPointerException npe)
              {
                // A failing row marks the whole import unsuccessful, steps the counter back one
                // and syncs the grid's row index with it. When the failure came after the slot was
                // taken, the next relevant row reuses that slot; fields already set on it are not
                // cleared here.
                success = false;
                row--;
                fd.setRowIndex(row);
              }
              catch (ArrayIndexOutOfBoundsException aie)
              {
                // Raised by a code-table index outside its rows and handled the same way.
                success = false;
                row--;
                fd.setRowIndex(row);
              }
            } // if rowTag
          }
        }
      }
    }
    return (success);
  }

  /*
   * Private methods...
   */
  private Node findChild(Node baseNode, String nodeName)
  {
    // First element child with the given name, ignoring any ID attribute.
    return (findChildById(baseNode, nodeName, null));
  }

  private Node findChildById(Node baseNode, String nodeName, String idStr)
  {
    // Searches direct children only, not deeper descendants. It returns the first Element whose
    // name matches and, when idStr is given, whose ID attribute equals it; a null base node or
    // name, or no match, gives null.
    if (baseNode != null && nodeName != null)
    {
      NodeList wChildNodes = baseNode.getChildNodes();
      Node wNode = null;
      for (int ndx = 0; ndx < wChildNodes.getLength(); ndx++)
      {
        wNode = wChildNodes.item(ndx);
        // Skips text and comment nodes, which appear between elements in indented XML.
        if (wNode instanceof Element)
        {
          Element wEle = (Element) wNode;
          String rNodeName = wEle.getNodeName();
          if (nodeName.equals(rNodeName))
          {
            // will return the first occurence with no attributes - or match ID...
            if (idStr == null)
            {
              return (wEle);
            }
            // getAttribute returns an empty string for a missing attribute, so an element without
            // an ID never matches a non-empty idStr.
            String attrValue = wEle.getAttribute(XmlTags.idTag);
            if (idStr.equals(attrValue))
            {
              return (wEle);
            }
          }
        }
      }
    }
    return (null);
  }

  private String getDataValue(Node node, String id)
  {

    // Returns the Value attribute of the Row's DataElement child with that ID, or null when no
    // such element exists. A present element without Value yields an empty string, which callers
    // treat as present, for example in the currency fallback.
    Node wNode = findChildById(node, XmlTags.dataElementTag, id);
    if (wNode instanceof Element)
    {
      Element wEle = (Element) wNode;
      return (wEle.getAttribute(XmlTags.valueTag));
    }
    return (null);
  }

  private boolean isRelevantRow(Node rowEle)
  {
    // Applies the filters in order, and any one rejects the row: no category text, category 10, an
    // expiry or repayment year earlier than the tax year, and, for categories 3 to 6, a missing or
    // zero tax value. Example: with tax year N, an expiry in N-1 rejects the row and one in N
    // keeps it.
    String sWNKategorie = getDataValue(rowEle, ColumnNames.colNKategorie);
    if (!StringUtils.hasText(sWNKategorie))
    {
      return (false);
    }

    // nur dann Zeile ignoriert wenn Kategorie -> 10
    if (sWNKategorie.equals(Integer.toString(10)))
    {
      return (false);
    }

    // Ignorieren wenn Verfall/Rueckzahlung vor Steuerjahr
    String dVerfall = getDataValue(rowEle, ColumnNames.colDtVerfall);
    String dRueck = getDataValue(rowEle, ColumnNames.colDtRueckzahlung);

    DateValue datumVerfall;
    DateValue datumRuck;
    // Unparseable dates, for which parse returns null, do not reject the row.
    if (dVerfall != null)
    {
      datumVerfall = DateValue.parse(dVerfall);
      if (datumVerfall != null)
      {
        if (datumVerfall.getYear() <= WertschriftenController.getInstance().getContext().getTaxYear() - 1)
        {
          return (false);
        }
      }
    }
    if (dRueck != null)
    {
      datumRuck = DateValue.parse(dRueck);
      if (datumRuck != null)
      {
        if (datumRuck.getYear() <= WertschriftenController.getInstance().getContext().getTaxYear() - 1)
        {
          return (false);
        }
      }
    }

    // Kategorien 3 bis 6 nur dann, wenn ein Steuerwert eingetragen und ungleich 0 ist
    if (sWNKategorie.equals(Integer.toString(4)) || sWNKategorie.equals(Integer.toString(5)) || sWNKategorie.equals(Integer.toString(6)) ||
            sWNKategorie.equals(Integer.toString(3)))
    {
      // The zero test is a string comparison, so only the exact text 0 counts as zero.
      if (!StringUtils.hasText(getDataValue(rowEle, ColumnNames.colNSteuerwert)) || getDataValue(rowEle, ColumnNames.colNSteuerwert).equals("0"))
      {
        return (false);
      }
    }
    return (true);
  }

  private void copyValue(Node fromNode, String idStrOrDefault, FieldContainer toRow, String targetFieldName)
  {

    // With fromNode null, idStrOrDefault is itself the value to write; otherwise it is the
    // DataElement ID to read from fromNode. Nothing is written when an argument is null, the
    // source element is missing or the target row has no field of that name, so a misspelt target
    // name fails silently.
    if (toRow == null || targetFieldName == null || idStrOrDefault == null)
    {
      return;
    }
    String value = null;
    if (fromNode == null)
    {
      value = idStrOrDefault;
    }
    else
    {
      value = getDataValue(fromNode, idStrOrDefault);
    }
    if (value != null)
    {
      Field field = toRow.getField(targetFieldName);
      if (field != null)
      {
        field.setValue(value);
      }
    }
  }

  private String appendValue(String fromString, String toString, String delim, String isStringValid)
  {

    // Appends toString and the trimmed suffix to fromString, with delim in between only when
    // fromString is non-empty; fromString must not be null. A null suffix becomes a single space
    // that trims to nothing, so A, B, comma and null give A, B joined by the comma, while an empty
    // suffix leaves A unchanged.
    String result = null;

    if (isStringValid == null)
    {
      result = new String(" ");
    }
    else
    {
      result = isStringValid;
    }
    if (result != null)
    {
      String delimPart = "";
      if (fromString.length() > 0)
      {
        delimPart = delim;
      }
      // An empty suffix suppresses the whole append, including delim and toString.
      if (result.length() > 0)
      {
        fromString = fromString + delimPart + toString + result.trim();
      }
    }
    return (fromString);
  }
}
