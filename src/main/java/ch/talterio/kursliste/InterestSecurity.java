/*
 * Shared base of the interest-bearing instruments. It keeps the InstrumentInterest element for the
 * interest fields, while AbstractSecurity gets the same element with its tax value and the kind
 * the subclass picks.
 */
package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentInterest;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/** An interest-bearing search hit of the Kursliste: the common part of BondImpl and DerivativeImpl. */
public abstract class InterestSecurity extends AbstractSecurity {

    private final InstrumentInterest xml;

    protected InterestSecurity(InstrumentInterest instrument, SecurityType securityType) {
        super(instrument, instrument.getTaxValue(), securityType);
        // Kept typed as InstrumentInterest so the getters below read interest fields without a
        // cast.
        xml = instrument;
    }

    public boolean hasIup() {
        return xml.getIup();
    }

    public boolean isVariableRate() {
        return xml.getVariableInterest();
    }

    public BigDecimal getRate() {
        return xml.getInterestRate();
    }

    public Date getIssueDate() {
        return toDate(xml.getIssueDate());
    }

    /**
     * Maturity is the element's redemption date.
     */
    public Date getMaturityDate() {
        return toDate(xml.getRedemptionDate());
    }

    /**
     * A date missing from the XML stays null instead of failing on getTime.
     */
    private static Date toDate(Calendar c) {
        return c == null ? null : c.getTime();
    }
}
