package ch.talterio.securities.rules;

import ch.talterio.kursliste.SearchHit;

/**
 * Categories of the entries (WV0_NKategorie) as far as the Kursliste is concerned. Categories 5
 * and 6 are the ones of the DA-1 list (foreign withholding tax claim); in the securities list a
 * share or fund is category 2, a bond or derivative category 3.
 */
public class HitKind {

    private final SearchHit hit;

    public HitKind(SearchHit hit) {
        this.hit = hit;
    }

    /** The category an entry of the securities list gets from this hit. */
    public int getKind() {
        if (hit.getKind().isBond() || hit.getKind().isDerivative()) {
            return 3;
        }
        return 2;
    }

    /** A category of the DA-1 list. */
    public static boolean isHit(int category) {
        return category == 5 || category == 6;
    }

    /** A category whose free shares count as distributions of the DA-1 list. */
    public static boolean isDistributionKind(int category) {
        return isHit(category);
    }

    /**
     * A hit with the sign "(P)" must be confirmed before it goes into the securities list; the
     * DA-1 list checks PaSta itself.
     */
    public static boolean requiresSignature(int category) {
        return !isHit(category);
    }
}
