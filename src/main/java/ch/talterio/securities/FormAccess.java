package ch.talterio.securities;

import ch.talterio.steuer.verrechnung.ErtragForm;

/** Whether a change row of an entry may be entered: while its table of changes is enabled. */
public class FormAccess {

    private FormAccess() {
    }

    public static boolean isAllowed(ErtragForm form) {
        return form.getOwner() == null || form.getOwner().isEnabled();
    }
}
