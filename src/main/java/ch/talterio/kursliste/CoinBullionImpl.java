/*
 * Builds a CoinBullion hit from its element, taking the tax value from that element and tagging it
 * COIN_BULLION.
 */
package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentCoinBullion;

/** A CoinBullion of the Kursliste. */
public class CoinBullionImpl extends AbstractSecurity implements CoinBullion {

    public CoinBullionImpl(InstrumentCoinBullion instrument) {
        super(instrument, instrument.getTaxValue(), SecurityType.COIN_BULLION);
    }
}
