package ch.talterio.jfw;

/** A name of the text service {@link Texts}. */
public class I8nWmsService extends Texts {

    private static final I8nWmsService INSTANCE = new I8nWmsService();

    protected I8nWmsService() {
    }

    public static I8nWmsService getInstance() {
        return INSTANCE;
    }
}
