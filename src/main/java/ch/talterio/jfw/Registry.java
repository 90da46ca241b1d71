package ch.talterio.jfw;

import java.util.ArrayList;
import java.util.List;

/** The classes (view modules) registered with the application. */
public class Registry {

    private static final Registry INSTANCE = new Registry();

    private final List registered = new ArrayList();

    private Registry() {
    }

    public static Registry getInstance() {
        return INSTANCE;
    }

    /** Registers a class once. */
    public void register(Class c) {
        if (!registered.contains(c)) {
            registered.add(c);
        }
    }
}
