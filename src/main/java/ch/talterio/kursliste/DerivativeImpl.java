package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentDerivative;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/** A Derivative of the Kursliste. */
public class DerivativeImpl extends AbstractSecurity implements Derivative {

    private final InstrumentDerivative xml;

    public DerivativeImpl(InstrumentDerivative instrument) {
        super(instrument, instrument.getTaxValue(), SecurityType.DERIVATIVE);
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
