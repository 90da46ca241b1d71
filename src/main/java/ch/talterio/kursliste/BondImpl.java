package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentBond;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/** A Bond of the Kursliste. */
public class BondImpl extends AbstractSecurity implements Bond {

    private final InstrumentBond xml;

    public BondImpl(InstrumentBond instrument) {
        super(instrument, instrument.getTaxValue(), SecurityType.BOND);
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

    public Date getMaturityDate() {
        return toDate(xml.getRedemptionDate());
    }

    private static Date toDate(Calendar c) {
        return c == null ? null : c.getTime();
    }
}
