/*
 * A Bond hit built from a bond element through InterestSecurity, tagged as SecurityType.BOND.
 */
package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentBond;

/** A Bond of the Kursliste. */
public class BondImpl extends InterestSecurity implements Bond {

    public BondImpl(InstrumentBond instrument) {
        super(instrument, SecurityType.BOND);
    }
}
