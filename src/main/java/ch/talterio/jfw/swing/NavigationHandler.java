package ch.talterio.jfw.swing;

/**
 * Answers the navigation buttons of an entry dialog (Next, Previous, New, Delete, Help). The
 * dialog stays open whatever they return.
 */
public interface NavigationHandler {

    boolean onForward();

    boolean onBack();

    boolean onNew();

    boolean onDelete();

    boolean onHelp();
}
