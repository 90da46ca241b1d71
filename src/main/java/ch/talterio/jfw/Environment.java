package ch.talterio.jfw;

/** The program's run-time environment. */
public class Environment {

    private Environment() {
    }

    /** True when the program runs with -Djfw.debug=true. */
    public static boolean isDebug() {
        return Boolean.getBoolean("jfw.debug");
    }
}
