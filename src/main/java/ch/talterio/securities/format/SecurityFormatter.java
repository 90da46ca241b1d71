package ch.talterio.securities.format;

import ch.talterio.jfw.Texts;
import ch.talterio.jfw.codes.CodeEntry;
import ch.talterio.jfw.model.ComboModel;

/** Short texts of an entry's values for lists. */
public class SecurityFormatter {

    private SecurityFormatter() {
    }

    /** The unit of a value kind (WV0_NWertart: 1 nominal value, 2 pieces); "" when unknown. */
    public static String format(String language, double valueKind) {
        CodeEntry[] entries = ComboModel.parse(Texts.getInstance().getText("WertschriftWertartEinheit"));
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].getCode() == valueKind) {
                return entries[i].getName();
            }
        }
        return "";
    }
}
