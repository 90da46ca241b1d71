package ch.talterio.shared;

import java.util.Iterator;

import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.Table;

/** Checks of table rows. */
public class RowChecks {

    private RowChecks() {
    }

    /** A row in which nothing was entered. */
    public static boolean isEmpty(Table row) {
        for (Iterator it = row.getFields().values().iterator(); it.hasNext();) {
            if (((Field) it.next()).hasOwnValue()) {
                return false;
            }
        }
        return true;
    }
}
