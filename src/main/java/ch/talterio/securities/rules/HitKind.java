package ch.talterio.securities.rules;

import ch.talterio.kursliste.SearchHit;

/**
 * The category (WV0_NKategorie, see types.codes.HitKind) an entry gets from a Kursliste search
 * hit: in the securities list a share or fund is category 2, a bond or derivative category 3.
 */
public class HitKind {

    private final SearchHit hit;

    public HitKind(SearchHit hit) {
        this.hit = hit;
    }

    /** The category an entry of the securities list gets from this hit. */
    public int getKind() {
        if (hit.getKind().isBond() || hit.getKind().isDerivative()) {
            return ch.talterio.types.codes.HitKind.BONDS;
        }
        return ch.talterio.types.codes.HitKind.SHARES;
    }

    /**
     * A hit with the sign "(P)" must be confirmed before it goes into the securities list; the
     * DA-1 list checks PaSta itself.
     */
    public static boolean requiresSignature(int category) {
        return !ch.talterio.types.codes.HitKind.isHit(category);
    }
}
