/*
 * Wraps a Kursliste share instrument, passing its tax value and the SHARE kind to
 * AbstractSecurity's constructor.
 */
package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentShare;

/** A Share of the Kursliste. */
public class ShareImpl extends AbstractSecurity implements Share {

    public ShareImpl(InstrumentShare instrument) {
        super(instrument, instrument.getTaxValue(), SecurityType.SHARE);
    }
}
