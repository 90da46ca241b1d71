/*
 * Wraps a Kursliste fund instrument, passing its tax value and the FUND kind to AbstractSecurity's
 * constructor.
 */
package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentFund;

/** A Fund of the Kursliste. */
public class FundImpl extends AbstractSecurity implements Fund {

    public FundImpl(InstrumentFund instrument) {
        super(instrument, instrument.getTaxValue(), SecurityType.FUND);
    }
}
