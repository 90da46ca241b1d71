package ch.talterio.types.codes;

/**
 * The kinds of change rows (WM0_NArt). Each kind belongs to a group: 1 additions, 2 disposals,
 * 0 neither (changes of the capital basis, 20 and 21). Its relevance is 2 when the change alters
 * the security itself, so that the Kursliste data of the entry no longer fit; else 1.
 */
public class ChangeKind {

    public static final int GROUP_NONE = 0;
    public static final int GROUP_ADDITION = 1;
    public static final int GROUP_DISPOSAL = 2;

    /** code, group, relevance */
    private static final int[][] KINDS = {
        { 1, GROUP_ADDITION, 1 },  // Kauf, Bezug
        { 2, GROUP_DISPOSAL, 1 },  // Verkauf
        { 3, GROUP_ADDITION, 1 },  // Schenkung, Erbschaft (Zugang)
        { 4, GROUP_DISPOSAL, 1 },  // Schenkung (Abgang)
        { 5, GROUP_ADDITION, 2 },  // Split, Gratisaktien
        { 6, GROUP_DISPOSAL, 2 },  // Rückzahlung, Umtausch
        { 20, GROUP_NONE, 1 },     // Nennwertrückzahlung
        { 21, GROUP_NONE, 1 },     // Rückzahlung aus Kapitaleinlagen
    };

    private ChangeKind() {
    }

    private static int[] find(double kind) {
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i][0] == kind) {
                return KINDS[i];
            }
        }
        return null;
    }

    /** The group of the kind; 0 for an unknown kind. */
    public static int getGroup(double kind) {
        int[] k = find(kind);
        return k == null ? GROUP_NONE : k[1];
    }

    /** The relevance of the kind; 0 for an unknown kind. */
    public static double getRelevance(double kind) {
        int[] k = find(kind);
        return k == null ? 0 : k[2];
    }
}
