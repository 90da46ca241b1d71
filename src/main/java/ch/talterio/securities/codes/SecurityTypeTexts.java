package ch.talterio.securities.codes;

import ch.talterio.securities.types.SecurityTypes;

/** The texts of security types, see {@link SecurityTypes}. */
public class SecurityTypeTexts {

    private SecurityTypeTexts() {
    }

    public static String getDisplayValue(int category, int type) {
        return SecurityTypes.getLabel(category, type);
    }
}
