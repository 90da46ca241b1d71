/*
 * Wraps a Kursliste derivative instrument; InterestSecurity reads its interest fields, and the
 * kind is SecurityType.DERIVATIVE.
 */
package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentDerivative;

/** A Derivative of the Kursliste. */
public class DerivativeImpl extends InterestSecurity implements Derivative {

    public DerivativeImpl(InstrumentDerivative instrument) {
        super(instrument, SecurityType.DERIVATIVE);
    }
}
