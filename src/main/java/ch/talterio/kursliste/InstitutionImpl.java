/*
 * Adapts one Institution XML element to InstitutionInfo, reading each value from the wrapped
 * element on every call.
 */
package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.Institution;

/** An institution entry of the Kursliste. */
public class InstitutionImpl implements InstitutionInfo {

    private final Institution xml;

    public InstitutionImpl(Institution institution) {
        xml = institution;
    }

    /**
     * The id is boxed as a Double to match the keys InstitutionInfo names.
     */
    public Double getNumber() {
        return Double.valueOf(xml.getId());
    }

    public String getLocation() {
        return xml.getLocation();
    }

    /**
     * An entry marked deleted in the Kursliste counts as hidden.
     */
    public boolean isHidden() {
        return xml.getDeleted();
    }
}
