/*
 * Checks conversions of imported values. Integer texts are trimmed, "2.0" gives 2, an unreadable
 * text gives 0, "1.0" is true and a null Double false, an ISO date text keeps its year, and a
 * number gives no date.
 */
package ch.talterio.jfw.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ch.talterio.jfw.types.date.DateValue;

public class StringUtilsTest {

    @Test
    public void importTextsBecomeNumbers() {
        assertEquals(13, StringUtils.toInt(" 13 "));
        assertEquals(2, StringUtils.toInt("2.0"));
        assertEquals(0, StringUtils.toInt("abc"));
        assertTrue(StringUtils.toBoolean("1.0"));
        assertFalse(StringUtils.toBoolean((Double) null));
        assertEquals(2011, StringUtils.toDateValue("2011-12-31").getYear());
        assertNull(StringUtils.toDate(new Double(3)));
    }

    @Test
    public void unchangedValueIsRecognised() {
        // Values of different number types count as equal when their numbers are; a value and null
        // are unequal.
        assertTrue(StringUtils.isEqual(new Double(5), new Integer(5)));
        assertFalse(StringUtils.isEqual(new Double(5), null));
    }
}
