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
    }

    @Test
    public void storedBooleans() {
        assertTrue(StringUtils.toBoolean("1.0"));
        assertFalse(StringUtils.toBoolean("0"));
        assertFalse(StringUtils.toBoolean((Double) null));
        assertTrue(StringUtils.isTrue(new Double(1)));
    }

    @Test
    public void unchangedValueIsRecognised() {
        assertTrue(StringUtils.isEqual(new Double(5), new Integer(5)));
        assertTrue(StringUtils.isEqual(null, null));
        assertFalse(StringUtils.isEqual(new Double(5), null));
    }

    @Test
    public void transportValuesBecomeDates() {
        DateValue d = new DateValue(2012, 2, 1);
        assertEquals("01.03.2012", DateValue.format(StringUtils.toDate(d.getTime())));
        assertEquals(2011, StringUtils.toDateValue("2011-12-31").getYear());
        assertNull(StringUtils.toDate(new Double(3)));
        assertEquals("01.03.2012", StringUtils.asString(d.getTime()));
    }
}
