/*
 * Adapts one SignExplanation XML element to SignExplanationInfo, reading each value from the
 * wrapped element on every call.
 */
package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.SignExplanation;

/** A sign explanation of the Kursliste in one language. */
public class SignExplanationImpl implements SignExplanationInfo {

    private final SignExplanation xml;

    public SignExplanationImpl(SignExplanation explanation) {
        xml = explanation;
    }

    /**
     * The code is the sign as the element stores it.
     */
    public String getCode() {
        return xml.getSign();
    }

    /**
     * The element's explanation text, which getTitle also returns.
     */
    public String getDescription() {
        return xml.getText();
    }
}
