package ch.talterio.jfw.swing;

import ch.talterio.jfw.widgets.WidgetSupport;

/**
 * A widget with a behaviour code (see ch.talterio.jfw.widgets.WidgetSupport), which its support
 * object keeps and applies.
 */
public interface BehaviorField {

    WidgetSupport getSupport();

    default int getBehavior() {
        return getSupport().getBehavior();
    }

    default void setBehavior(int behavior) {
        getSupport().setBehavior(behavior);
    }

    default void setDefaultBehavior(int behavior) {
        getSupport().setDefaultBehavior(behavior);
    }

    default void resetBehavior() {
        getSupport().resetBehavior();
    }

    /** Locks the widget as far as a bound field requires (a behaviour code, 0 when free). */
    default void setFieldBehavior(int behavior) {
        getSupport().setFieldBehavior(behavior);
    }
}
