package ch.talterio.shared.assets;

/**
 * The asset kinds of an entry (WV0_NVermoegenArt): 1 private assets (the default), 2 business
 * assets.
 */
public class AssetTypes {

    public static final int PRIVATE = 1;

    public static final int BUSINESS = 2;

    protected AssetTypes() {
    }

    public static boolean isPrivate(int assetType) {
        return assetType == PRIVATE;
    }

    public static boolean isBusinessAssets(int assetType) {
        return assetType == BUSINESS;
    }

    /** Business assets: their expenses are not claimed in the securities list. */
    public static boolean isExcluded(int assetType) {
        return isBusinessAssets(assetType);
    }
}
