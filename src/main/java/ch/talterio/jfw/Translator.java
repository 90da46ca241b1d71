package ch.talterio.jfw;

/** A name of the text service {@link Texts}. */
public class Translator extends Texts {

    private static final Translator INSTANCE = new Translator();

    protected Translator() {
    }

    public static Translator getInstance() {
        return INSTANCE;
    }
}
