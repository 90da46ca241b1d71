package ch.talterio.util;

import java.util.Calendar;

/** The calendar of today. */
public class Datum {

    private Datum() {
    }

    /** This year, e.g. "2012". */
    public static String getCurrentYear() {
        return Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
    }
}
