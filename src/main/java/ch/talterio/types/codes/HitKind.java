package ch.talterio.types.codes;

/**
 * The categories of an entry (WV0_NKategorie): 1 Kursliste search, 2 shares, 3 bonds, 4 accounts
 * and other assets, 5 shares for form DA-1, 6 other securities for form DA-1.
 */
public class HitKind {

    public static final int SEARCH = 1;
    public static final int SHARES = 2;
    public static final int BONDS = 3;
    public static final int ACCOUNTS = 4;
    public static final int SHARES_DA1 = 5;
    public static final int OTHERS_DA1 = 6;

    private HitKind() {
    }

    /** Categories whose income are distributions (dividends). */
    public static boolean isDistributionKind(int category) {
        return category == SHARES || category == SHARES_DA1;
    }

    /** Categories of the list for form DA-1. */
    public static boolean isDa1Category(int category) {
        return category == SHARES_DA1 || category == OTHERS_DA1;
    }
}
