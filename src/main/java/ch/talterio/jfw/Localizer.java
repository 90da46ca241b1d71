package ch.talterio.jfw;

/** A name of the text service {@link Texts}. */
public class Localizer extends Texts {

    private static final Localizer INSTANCE = new Localizer();

    protected Localizer() {
    }

    public static Localizer getInstance() {
        return INSTANCE;
    }
}
