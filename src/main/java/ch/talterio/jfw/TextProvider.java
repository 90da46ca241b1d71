package ch.talterio.jfw;

/** A name of the text service {@link Texts}. */
public class TextProvider extends Texts {

    private static final TextProvider INSTANCE = new TextProvider();

    protected TextProvider() {
    }

    public static TextProvider getInstance() {
        return INSTANCE;
    }
}
