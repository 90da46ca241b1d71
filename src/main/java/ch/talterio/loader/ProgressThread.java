package ch.talterio.loader;

import org.apache.log4j.Logger;

/**
 * Loads the Kursliste and the PaSta rules in the background when the program starts
 * (WertschriftenController.startProgress). The controller gets the loaded objects from
 * RulesLoader; until they are loaded it is not ready.
 */
public class ProgressThread extends Thread {

    private static final Logger log = Logger.getLogger(ProgressThread.class);

    private final int total;

    /** @param total the number of steps the program announces for its start */
    public ProgressThread(int total) {
        super("RulesLoader");
        this.total = total;
        setDaemon(true);
    }

    public void run() {
        try {
            RulesLoader.loadKursliste();
            log.info("Schritt 1 von " + total + ": Kursliste geladen");
            RulesLoader.loadPaSta();
            log.info("Schritt 2 von " + total + ": PaSta-Regeln geladen");
        } catch (Exception e) {
            log.error("Regeln nicht geladen: " + e);
        }
    }
}
