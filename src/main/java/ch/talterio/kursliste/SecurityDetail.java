package ch.talterio.kursliste;

import java.util.Vector;

/** A payment of an instrument: its sign code (or null) and its remarks (never null). */
public interface SecurityDetail {

    Vector getRemarks();

    String getSignCode();
}
