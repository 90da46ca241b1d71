package ch.talterio.jastine.helper;

/**
 * The restriction of a choice box that lets the user choose every entry of its list.
 */
public class NoRestriction {

    /** Whether the user may choose the entry. */
    public boolean accepts(Object entry) {
        return true;
    }
}
