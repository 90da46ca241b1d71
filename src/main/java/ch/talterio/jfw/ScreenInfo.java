package ch.talterio.jfw;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/** Facts about the screen. */
public class ScreenInfo {

    /** Screens at least this high count as large. */
    private static final int LARGE_HEIGHT = 900;

    private ScreenInfo() {
    }

    public static boolean isLargeScreen() {
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }
        return Toolkit.getDefaultToolkit().getScreenSize().height >= LARGE_HEIGHT;
    }
}
