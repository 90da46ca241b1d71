package ch.talterio.jastine;

import java.util.Calendar;

/** The user's session: language, tax year (the past year) and user type. */
public class Session {

    private String language = "de";
    private int taxYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
    private int userType = 0;

    public String getLanguage() {
        return language;
    }

    public int getTaxYear() {
        return taxYear;
    }

    public int getUserType() {
        return userType;
    }
}
