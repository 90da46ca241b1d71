package ch.talterio.types.codes;

import ch.talterio.shared.assets.AssetTypes;

/** Asset kinds (WV0_NVermoegenArt), see {@link AssetTypes}. */
public class AssetType {

    private AssetType() {
    }

    /** Securities held as private assets. */
    public static boolean isSecurities(int assetType) {
        return AssetTypes.isPrivate(assetType);
    }
}
