package ch.talterio.securities.text;

import java.text.MessageFormat;

import ch.talterio.jfw.Texts;
import ch.talterio.jfw.codes.CodeEntry;
import ch.talterio.jfw.model.ComboModel;
import ch.talterio.types.codes.HitKind;

/**
 * The reason text of a change row: the name of its kind (WM0_NArt) in the change-kind list for
 * shares or for other securities; {0} in the text is filled with the tax year.
 */
public class GrundTexts {

    private GrundTexts() {
    }

    public static String getGrund(String language, int securityType, int changeKind, int taxYear) {
        String list = isShare(securityType) ? "WertschriftVeraenderungGrundAktie" : "WertschriftVeraenderungGrund";
        CodeEntry[] entries = ComboModel.parse(Texts.getInstance().getText(list));
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].getCode() == changeKind) {
                return MessageFormat.format(entries[i].getName(), new Object[] { Integer.toString(taxYear) });
            }
        }
        return "";
    }

    /** Types of the share lists. */
    private static boolean isShare(int securityType) {
        return ch.talterio.securities.types.SecurityTypes.getLabel(HitKind.SHARES, securityType).length() > 0
                || ch.talterio.securities.types.SecurityTypes.getLabel(HitKind.SHARES_DA1, securityType).length() > 0;
    }
}
