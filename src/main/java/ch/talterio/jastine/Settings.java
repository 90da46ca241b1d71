package ch.talterio.jastine;

/** Program settings: version and mode of the return (1 unless set), language. */
public class Settings {

    private int version = 1;
    private int mode = 1;
    private String language = "de";

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** Back to version 1 and mode 1. */
    public void reset() {
        version = 1;
        mode = 1;
    }
}
