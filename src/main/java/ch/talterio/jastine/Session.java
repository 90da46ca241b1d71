package ch.talterio.jastine;

import java.util.Calendar;

/** The user's session: language, tax year (the past year unless set) and user type. */
public class Session {

    private String language = "de";
    private int taxYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
    private int userType = 0;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getTaxYear() {
        return taxYear;
    }

    public void setTaxYear(int taxYear) {
        this.taxYear = taxYear;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
