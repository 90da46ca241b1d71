/*
 * Checks the date type of the forms: parsing of the shown form dd.MM.yyyy and of the import form
 * yyyy-MM-dd, comparisons that ignore the time of day, and creating a date that moves a two-digit
 * year into the tax year's century.
 */
package ch.talterio.jfw.types.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class DateValueTest {

    @Test
    public void parsesShownAndImportForm() {
        DateValue d = DateValue.parse("31.12.2012");
        assertEquals(2012, d.getYear());
        assertEquals(Calendar.DECEMBER, d.get(Calendar.MONTH));
        assertEquals(31, d.get(Calendar.DAY_OF_MONTH));
        assertEquals("15.03.2011", DateValue.format(DateValue.parse("2011-03-15")));
        // 31 February is rejected rather than rolled over into March, and trailing characters make
        // the whole text invalid.
        assertNull(DateValue.parse("31.02.2012"));
        assertNull(DateValue.parse("12.12.2012x"));
    }

    @Test
    public void comparesWholeDays() {
        // Months count from 0 as in Calendar: 11 is December and 0 is January.
        DateValue morning = new DateValue(2012, 11, 31);
        DateValue evening = new DateValue(2012, 11, 31);
        evening.set(Calendar.HOUR_OF_DAY, 20);
        DateValue next = new DateValue(2013, 0, 1);

        // Morning and evening of the same day are neither before nor after each other, so both
        // on-or comparisons hold.
        assertFalse(DateValue.isBefore(morning, evening));
        assertFalse(DateValue.isAfter(evening, morning));
        assertTrue(DateValue.isOnOrBefore(evening, morning));
        assertTrue(DateValue.isOnOrAfter(morning, evening));
        assertTrue(DateValue.isBefore(evening, next));
        // null compares false, but two nulls are equal
        assertFalse(DateValue.isBefore(morning, null));
        assertTrue(DateValue.isEqual(null, null));
    }

    @Test
    public void createPutsTwoDigitYearIntoTaxYearsCentury() {
        // Year 12 under tax year 2012 becomes 2012, and month 4, day 1 give 01.05.2012; a
        // four-digit year such as 1999 stays as it is.
        DateValue typed = new DateValue(12, 4, 1);
        assertEquals("01.05.2012", DateValue.format(DateValue.create(typed.getTime(), 2012)));
        DateValue full = new DateValue(1999, 4, 1);
        assertEquals(1999, DateValue.create(full.getTime(), 2012).getYear());
        assertNull(DateValue.create(null, 2012));
    }
}
