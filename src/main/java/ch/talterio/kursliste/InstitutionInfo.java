package ch.talterio.kursliste;

/** An institution (issuer) of the Kursliste. */
public interface InstitutionInfo {

    /** The number as a Double: the reader's map is keyed by Doubles. */
    Double getNumber();

    String getLocation();

    boolean isHidden();
}
