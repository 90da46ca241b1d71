/*
 * Keeps a list of property-change listeners without duplicates and, on fire, sends each one the
 * same event.
 */
package ch.talterio.jfw.event;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/** Listeners told when their source changed. */
public class ChangeSupport {

    private final List listeners = new ArrayList();

    public void addListener(PropertyChangeListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(PropertyChangeListener l) {
        listeners.remove(l);
    }

    /** Tells every listener that the source changed. */
    public void fire(Object source) {
        PropertyChangeEvent e = new PropertyChangeEvent(source, null, null, null);
        // Listeners are copied to an array first, so one that adds or removes listeners while
        // being told does not disturb the loop.
        Object[] ls = listeners.toArray();
        for (int i = 0; i < ls.length; i++) {
            ((PropertyChangeListener) ls[i]).propertyChange(e);
        }
    }
}
