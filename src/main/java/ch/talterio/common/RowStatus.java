package ch.talterio.common;

import ch.talterio.jastine.form.Table;

/** The status of table rows. */
public class RowStatus {

    private RowStatus() {
    }

    /** A row the program does not offer (its row form is not shown) takes no part. */
    public static boolean isInactive(Table row) {
        return !row.isShown();
    }
}
