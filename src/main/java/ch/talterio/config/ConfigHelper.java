package ch.talterio.config;

import java.util.Iterator;

import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.Table;

/** Settings of rows and fields. */
public class ConfigHelper {

    private ConfigHelper() {
    }

    /** A row whose fields are all locked (such as a row taken over as it is). */
    public static boolean isLocked(Table row) {
        Iterator it = row.getFields().values().iterator();
        if (!it.hasNext()) {
            return false;
        }
        while (it.hasNext()) {
            if (!((Field) it.next()).isLocked()) {
                return false;
            }
        }
        return true;
    }
}
