package ch.talterio.jfw;

/** A name of the text service {@link Texts}. */
public class ResourceManager extends Texts {

    private static final ResourceManager INSTANCE = new ResourceManager();

    protected ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }
}
