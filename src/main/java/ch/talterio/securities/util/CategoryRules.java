package ch.talterio.securities.util;

import ch.talterio.types.codes.HitKind;

/** Rules that depend on the entry's category (see {@link HitKind}). */
public class CategoryRules {

    private CategoryRules() {
    }

    /** Entries for form DA-1 are foreign: Switzerland is not set as their country. */
    public static boolean skipsDefaultCountry(int category) {
        return HitKind.isDa1Category(category);
    }
}
