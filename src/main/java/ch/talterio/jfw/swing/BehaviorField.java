package ch.talterio.jfw.swing;

/**
 * A widget with a behaviour code (see ch.talterio.jfw.widgets.WidgetSupport).
 */
public interface BehaviorField {

    int getBehavior();
}
