package ch.talterio.jfw;

/** The application's controller; its workflow answers text look-ups. */
public class ApplicationController {

    private ApplicationController() {
    }

    /** The workflow's text service. */
    public static Texts getWorkflow() {
        return Texts.getInstance();
    }
}
