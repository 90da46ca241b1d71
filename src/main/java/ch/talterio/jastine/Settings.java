package ch.talterio.jastine;

/** Program settings: version and mode of the return (1), language. */
public class Settings {

    private int version = 1;
    private int mode = 1;
    private String language = "de";

    public int getVersion() {
        return version;
    }

    public int getMode() {
        return mode;
    }

    public String getLanguage() {
        return language;
    }

    /** Back to version 1 and mode 1. */
    public void reset() {
        version = 1;
        mode = 1;
    }
}
