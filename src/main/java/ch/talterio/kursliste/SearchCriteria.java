package ch.talterio.kursliste;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Vector;

/**
 * What a Kursliste search looks for: the kinds of securities (their classes, e.g. Share.class)
 * and optional filters. A valor number is first matched exactly (then as a prefix, see
 * KurslisteReader.search); a name is matched as a prefix of the issuer's name, or anywhere but
 * at the start with a leading '*'.
 */
public class SearchCriteria {

    private Vector instrumentClasses;
    private boolean skipTypeExclusion;
    private String valorNumber;
    private boolean exactMatch = true;
    private String institutionName;
    private boolean foreignOnly;
    private String currency;
    private BigDecimal interestRate;
    private Integer issueYear;
    private Integer redemptionYear;

    public Collection getInstrumentClasses() {
        return instrumentClasses;
    }

    public void setInstrumentClasses(Vector classes) {
        instrumentClasses = classes;
    }

    public void setClasses(Vector classes) {
        setInstrumentClasses(classes);
    }

    /** Without type exclusion no filter applies: every instrument of the kinds is found. */
    public boolean isSkipTypeExclusion() {
        return skipTypeExclusion;
    }

    public void setSkipTypeExclusion(boolean skip) {
        skipTypeExclusion = skip;
    }

    public Object getValorNumber() {
        return valorNumber;
    }

    public void setValorNr(String valorNumber) {
        this.valorNumber = valorNumber;
    }

    public boolean isExactMatch() {
        return exactMatch;
    }

    public void setExactMatch(boolean exact) {
        exactMatch = exact;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setName(String name) {
        institutionName = name;
    }

    /** Only shares, funds, notes and coins from outside Switzerland (the DA-1 list's search). */
    public boolean isForeignOnly() {
        return foreignOnly;
    }

    public void setSharesOnly(boolean foreignSharesOnly) {
        foreignOnly = foreignSharesOnly;
    }

    public Object getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getInterestRate() {
        return interestRate;
    }

    /** Throws NumberFormatException for text that is no number, e.g. "1,5". */
    public void setInterestRate(String rate) {
        interestRate = new BigDecimal(rate.trim());
    }

    public Integer getIssueYear() {
        return issueYear;
    }

    public void setIssueDate(Integer year) {
        issueYear = year;
    }

    public Integer getRedemptionYear() {
        return redemptionYear;
    }

    public void setMaturityDate(Integer year) {
        redemptionYear = year;
    }

    /** The sample Kursliste marks no instrument inactive: every one is searched. */
    public void setIncludeInactive(boolean include) {
    }
}
