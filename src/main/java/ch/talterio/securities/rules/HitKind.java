package ch.talterio.securities.rules;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.kursliste.SearchHit;

/**
 * The category (WV0_NKategorie, see types.codes.HitKind) an entry gets from a Kursliste search
 * hit: in the securities list a share or fund is category 2, a bond or derivative category 3; in
 * the DA-1 list a share is category 5.
 */
public class HitKind {

    private final SearchHit hit;

    public HitKind(SearchHit hit) {
        this.hit = hit;
    }

    /** The category the entry gets from this hit; in the DA-1 list (new key) a share is 5. */
    public int getKind() {
        if (WertschriftenController.getInstance().isNewKey() && hit.getKind().isShare()) {
            return ch.talterio.types.codes.HitKind.SHARES_DA1;
        }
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
        return !ch.talterio.types.codes.HitKind.isDa1Category(category);
    }
}
