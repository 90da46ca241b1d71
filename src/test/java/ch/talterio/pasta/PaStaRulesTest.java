package ch.talterio.pasta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.talterio.loader.RulesLoader;

import org.junit.Test;

/** The shipped PaSta rules. */
public class PaStaRulesTest {

    @Test
    public void answersPerCountryTypeAndList() throws Exception {
        PaStaRules rules = RulesLoader.loadPaSta();
        assertTrue(rules.isValidFor(2025));
        assertFalse(rules.isValidFor(2024));
        assertNull(rules.check("DE", 1, false));
        assertNull(rules.check("NL", 1, false));
        assertEquals("A", rules.check("NL", 1, true));
        assertEquals("B", rules.check("BR", 1, true));
        assertEquals("C", rules.check("US", 11, false));
        assertNull(rules.check("US", 1, false));
        assertEquals(15.0, rules.getPercentage(840, 1), 0);
        assertEquals(10.0, rules.getPercentage(392, 1), 0);
        assertEquals(0.0, rules.getPercentage(756, 1), 0);
    }
}
