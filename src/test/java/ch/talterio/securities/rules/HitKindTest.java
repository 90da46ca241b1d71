package ch.talterio.securities.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.talterio.kursliste.Bond;
import ch.talterio.kursliste.SearchCriteria;
import ch.talterio.kursliste.Share;
import ch.talterio.loader.RulesLoader;

import java.util.Vector;

import org.junit.Test;

public class HitKindTest {

    private static int kindOf(Class kind, String valor) throws Exception {
        SearchCriteria c = new SearchCriteria();
        Vector v = new Vector();
        v.add(kind);
        c.setClasses(v);
        c.setValorNr(valor);
        return new HitKind((ch.talterio.kursliste.SearchHit) RulesLoader.loadKursliste().search(c).get(0)).getKind();
    }

    @Test
    public void sharesAreCategory2BondsCategory3() throws Exception {
        assertEquals(2, kindOf(Share.class, "3886335"));
        assertEquals(3, kindOf(Bond.class, "21229390"));
    }

    @Test
    public void onlyTheSecuritiesListRequiresSignature() {
        assertTrue(HitKind.requiresSignature(2));
        assertFalse(HitKind.requiresSignature(6));
    }
}
