package ch.talterio.securities.common;

import ch.talterio.jfw.Texts;

/**
 * Column headers that depend on the value type (WV0_NWertart) of an entry.
 */
public class ValueTypeLabels {

    private ValueTypeLabels() {
    }

    /** The quantity header: "Nennwert" for value type 1 (nominal), "Stückzahl" otherwise (pieces). */
    public static String getQuantityHeader(String language, double valueType) {
        return Texts.getInstance().getText(valueType == 1 ? "_Ertraege.Nennwert" : "_Ertraege.Stueckzahl");
    }
}
