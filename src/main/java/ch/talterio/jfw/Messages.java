package ch.talterio.jfw;

/** A name of the text service {@link Texts}. */
public class Messages extends Texts {

    private static final Messages INSTANCE = new Messages();

    protected Messages() {
    }

    public static Messages getInstance() {
        return INSTANCE;
    }

    public static Messages getDefault() {
        return INSTANCE;
    }
}
