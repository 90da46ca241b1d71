package ch.talterio.I.E;

import ch.talterio.securities.actions.CancelAction;
import ch.talterio.securities.actions.SecurityEntryListener;

/** The cancel action of the table buttons, under the name the entry panel loads. */
public class D extends CancelAction {

    public D(SecurityEntryListener listener) {
        super(listener);
    }
}
