package ch.talterio.input;

import ch.talterio.jastine.form.FieldContainer;
import ch.talterio.jastine.form.Table;
import ch.talterio.types.codes.HitKind;

/**
 * How the income of an entry is entered: per income row (complex input), or, for accounts and
 * other assets (category 4) and other securities for DA-1 (category 6), as totals of the entry.
 */
public class InputMode {

    private InputMode() {
    }

    /** Whether the income rows of the entry that holds this row form are entered. */
    public static boolean isComplexInput(Table incomeRow) {
        FieldContainer entry = incomeRow.getParentForm();
        if (entry == null) {
            return true;
        }
        int category = (int) entry.getDouble("WV0_NKategorie");
        return category != HitKind.ACCOUNTS && category != HitKind.OTHERS_DA1;
    }
}
