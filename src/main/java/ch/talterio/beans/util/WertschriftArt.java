package ch.talterio.beans.util;

import ch.talterio.shared.assets.AssetTypes;

/** Asset kinds (WV0_NVermoegenArt), see {@link AssetTypes}. */
public class WertschriftArt {

    private WertschriftArt() {
    }

    /** Business assets, whose qualified holdings are taxed in the business. */
    public static boolean isTaxable(int assetType) {
        return AssetTypes.isBusinessAssets(assetType);
    }
}
