package ch.talterio.core;

import ch.talterio.copy.TaxPeriod;
import ch.talterio.copy.WertschriftenController;

/** The user's working session: the tax period being worked on. */
public class Session {

    private static final Session CURRENT = new Session();

    private Session() {
    }

    public static Session getCurrent() {
        return CURRENT;
    }

    public TaxPeriod getTaxPeriod() {
        return WertschriftenController.getInstance().getTaxPeriod();
    }
}
