package ch.talterio.kursliste;

import java.util.Vector;

/**
 * One security found in the Kursliste.
 */
public interface SearchHit {

    /** Deleted in the Kursliste; search leaves such hits out. */
    boolean isHidden();

    /** Valor number and ISIN as one label. */
    Identity getIdentity();

    /** The issuer's name. */
    String getLine1();

    /** The security's own name. */
    String getLine2();

    SecurityType getSecurityType();

    default SecurityType getKind() {
        return getSecurityType();
    }

    /** The remarks of the instrument (Remark), or null. */
    Vector getRemarks();

    /** The payments (SecurityDetail). */
    Vector getSecurityDetails();

    /** The security type code of the entry form (WV0_NWertschriftArt). */
    int getTypeCode();

    /** The instrument's type as the Kursliste names it. */
    Object getType();

    /** The ISO code of the issuer's country. */
    String getNationality();

    /** A payment carries the sign "(P)": the lump-sum tax credit (PaSta) applies. */
    boolean isPaSta();

    /** The description (identity, names, remarks, sign explanations) contains the text. */
    boolean containsText(String text);

    String getName();

    String getTitle();

    String getPlace();

    String getCurrency();

    Long getValorNumber();

    /** Null: the Kursliste names no trading place. */
    Identity getTradingPlace();

    /** The tax value in CHF, or a percentage of the nominal value. */
    TaxValueInfo getTaxValue();

    /** The tax value per unit in the instrument's currency, or a percentage of the nominal value. */
    TaxValueInfo getYearEndPrice();

    /** Something with a label or name. */
    interface Identity {

        String getLabel();

        default String getName() {
            return getLabel();
        }
    }
}
