package ch.talterio.jfw;

/** A name of the text service {@link Texts}. */
public class Resources extends Texts {

    private static final Resources INSTANCE = new Resources();

    protected Resources() {
    }

    public static Resources getInstance() {
        return INSTANCE;
    }
}
