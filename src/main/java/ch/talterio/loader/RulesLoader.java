package ch.talterio.loader;

import ch.talterio.kursliste.KurslisteAccess;
import ch.talterio.kursliste.KurslisteReader;
import ch.talterio.pasta.PaStaRules;
import ch.talterio.xml.NoConnectionException;

import java.io.IOException;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * Loads the Kursliste and the PaSta rules shipped with the program, each once: later calls return
 * the loaded object. A call made while another thread loads waits for it. A failed load throws,
 * and the next call tries again.
 */
public class RulesLoader {

    private static final Logger log = Logger.getLogger(RulesLoader.class);
    private static final Object paStaLock = new Object();

    private static KurslisteAccess kursliste;
    private static PaStaRules paSta;

    public static synchronized KurslisteAccess loadKursliste() throws NoConnectionException {
        if (kursliste == null) {
            KurslisteReader reader = new KurslisteReader();
            if (!reader.isLoaded()) {
                throw new NoConnectionException("_Kursliste.NoConnection");
            }
            reader.loadCaches(null);
            log.info("Kursliste " + reader.getYear() + " geladen");
            kursliste = reader;
        }
        return kursliste;
    }

    public static PaStaRules loadPaSta() throws IOException {
        synchronized (paStaLock) {
            if (paSta == null) {
                URL source = PaStaRules.class.getResource("pasta.csv");
                if (source == null) {
                    throw new IOException("PaSta-Regeln nicht gefunden");
                }
                PaStaRules rules = new PaStaRules();
                rules.load(source);
                paSta = rules;
            }
            return paSta;
        }
    }
}
