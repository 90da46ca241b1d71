package ch.talterio.securities.types;

import ch.talterio.jfw.Texts;
import ch.talterio.jfw.codes.CodeEntry;
import ch.talterio.jfw.model.ComboModel;
import ch.talterio.types.codes.HitKind;

/**
 * The security types (WV0_NWertschriftArt) a category offers: each category has its code list
 * in the program's texts.
 */
public class SecurityTypes {

    private SecurityTypes() {
    }

    /** The name of the code list of security types of the category, or null. */
    public static String getCodeListName(int category) {
        switch (category) {
            case HitKind.SHARES:
                return "WertschriftArtAktien";
            case HitKind.BONDS:
                return "WertschriftArtObligationen";
            case HitKind.ACCOUNTS:
                return "WertschriftArtAndere";
            case HitKind.SHARES_DA1:
                return "WertschriftArtAktienDA1";
            case HitKind.OTHERS_DA1:
                return "WertschriftArtAndereDA1";
            default:
                return null;
        }
    }

    /** The text of the type in the category's list; "" when the list has no such type. */
    public static String getLabel(int category, int type) {
        String list = getCodeListName(category);
        if (list == null) {
            return "";
        }
        CodeEntry[] entries = ComboModel.parse(Texts.getInstance().getText(list));
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].getCode() == type) {
                return entries[i].getName();
            }
        }
        return "";
    }
}
