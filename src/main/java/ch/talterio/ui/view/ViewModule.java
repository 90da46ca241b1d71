package ch.talterio.ui.view;

/**
 * The securities list's module of views; the controller registers it with the program's
 * registry when it starts.
 */
public class ViewModule {
}
