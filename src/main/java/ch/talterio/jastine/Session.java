package ch.talterio.jastine;

import ch.talterio.copy.WertschriftenController;

/** The user's session: language, tax year (the context's) and user type. */
public class Session {

    private String language = "de";
    private int userType = 0;

    public String getLanguage() {
        return language;
    }

    public int getTaxYear() {
        return WertschriftenController.getInstance().getContext().getTaxYear();
    }

    public int getUserType() {
        return userType;
    }
}
