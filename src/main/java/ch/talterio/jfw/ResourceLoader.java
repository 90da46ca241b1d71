package ch.talterio.jfw;

/** A name of the text service {@link Texts}. */
public class ResourceLoader extends Texts {

    private static final ResourceLoader INSTANCE = new ResourceLoader();

    protected ResourceLoader() {
    }

    public static ResourceLoader getInstance() {
        return INSTANCE;
    }
}
