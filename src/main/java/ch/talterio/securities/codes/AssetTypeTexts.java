package ch.talterio.securities.codes;

import ch.talterio.securities.util.VermoegenArtKeys;

/** The code list of asset kinds (WV0_NVermoegenArt) for a category. */
public class AssetTypeTexts {

    private AssetTypeTexts() {
    }

    public static String getResourceKey(int category) {
        return VermoegenArtKeys.keyForCategory(category);
    }
}
