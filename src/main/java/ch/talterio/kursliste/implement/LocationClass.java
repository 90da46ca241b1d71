package ch.talterio.kursliste.implement;

/**
 * Anchor for the Kursliste resource: kursliste.xml lies in this class's package.
 */
public class LocationClass {
}
