package ch.talterio.securities.util;

import ch.talterio.types.codes.HitKind;

/** The name of the code list of asset kinds (WV0_NVermoegenArt) for a category. */
public class VermoegenArtKeys {

    private VermoegenArtKeys() {
    }

    public static String keyForCategory(int category) {
        return HitKind.isDa1Category(category) ? "WertschriftVermoegenArtDA1" : "WertschriftVermoegenArt";
    }
}
