package ch.talterio.jastine.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.FieldContainer;
import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.form.TableField;

/**
 * The data tree of one row: its values by path. A path names a field of the row,
 * "child(WV0_NMenge)", or a cell of one of its grids, "child(WE0_TblErtraege).rowAt[0].child(WE0_NMenge)".
 * Values are the stored ones (numbers and flags Double, texts String, dates DateValue); a number
 * given as Integer or text is stored as Double. Listeners hear the changes of one path or of any
 * path; between beginEdit and endEdit they hear each changed path once, at endEdit.
 */
public class RowRecord implements FieldListener {

    private FieldContainer source;
    private final Map<String, List<PropertyChangeListener>> pathListeners = new HashMap<String, List<PropertyChangeListener>>();
    private final List<PropertyChangeListener> changeListeners = new ArrayList<PropertyChangeListener>();
    private int editDepth;
    private final Set<String> pending = new LinkedHashSet<String>();

    public void setSource(FieldContainer row) {
        if (source != null) {
            source.removeTreeListener(this);
        }
        source = row;
        if (source != null) {
            source.addTreeListener(this);
        }
    }

    public void setTable(FieldContainer row) {
        setSource(row);
    }

    public FieldContainer getSource() {
        return source;
    }

    // ---- paths --------------------------------------------------------------------------------

    /** The field or grid at the path, or null. */
    public Field getField(String path) {
        if (source == null || path == null) {
            return null;
        }
        FieldContainer current = source;
        Field found = null;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i].trim();
            if (p.startsWith("child(") && p.endsWith(")")) {
                if (current == null) {
                    return null;
                }
                found = current.getField(p.substring(6, p.length() - 1));
                current = found;
            } else if (p.startsWith("rowAt")) {
                if (!(current instanceof TableField)) {
                    return null;
                }
                int index;
                try {
                    index = Integer.parseInt(p.substring(6, p.length() - 1).trim());
                } catch (RuntimeException e) {
                    return null;
                }
                current = ((TableField) current).getRowAt(index);
                found = null;
            } else {
                return null;
            }
            if (current == null) {
                return null;
            }
        }
        return found;
    }

    /** The node at the path: the field or grid itself. */
    public Object getNode(String path) {
        return getField(path);
    }

    /** The path of a field of this row (or of a row of its grids), or null. */
    public String getPath(Field field) {
        StringBuilder path = new StringBuilder("child(" + field.getKey() + ")");
        FieldContainer row = field.getParent();
        while (row != source) {
            if (!(row instanceof Table) || ((Table) row).getOwner() == null) {
                return null;
            }
            TableField grid = ((Table) row).getOwner();
            path.insert(0, "child(" + grid.getKey() + ").rowAt[" + grid.indexOf(row) + "].");
            row = grid.getParent();
        }
        return path.toString();
    }

    // ---- values -------------------------------------------------------------------------------

    public Object getValue(String path) {
        Field f = getField(path);
        return f == null ? null : f.getObjectValue();
    }

    /** Stores the value in the field at the path; a missing field is left alone. */
    public void setValue(String path, Object value, boolean notify) {
        Field f = getField(path);
        if (f != null) {
            f.setValue(value);
        }
    }

    /** Recomputes every field of the row. */
    public void recalculate() {
        if (source instanceof Table) {
            ((Table) source).recalculate();
        }
    }

    /**
     * The values are the row's own, so no edited value is held apart to drop; the listeners are
     * not told, so that a row just copied back (cancel) keeps what it was given.
     */
    public void refresh() {
    }

    /** Tells every listener the current value of its path again. */
    public void fireValues() {
        for (String path : new ArrayList<String>(pathListeners.keySet())) {
            firePath(path);
        }
    }

    public void beginEdit() {
        editDepth++;
    }

    public void endEdit() {
        if (editDepth > 0 && --editDepth == 0) {
            List<String> paths = new ArrayList<String>(pending);
            pending.clear();
            for (String path : paths) {
                firePath(path);
            }
        }
    }

    // ---- listeners ----------------------------------------------------------------------------

    public void addPathListener(PropertyChangeListener l, String path) {
        List<PropertyChangeListener> list = pathListeners.get(path);
        if (list == null) {
            list = new ArrayList<PropertyChangeListener>();
            pathListeners.put(path, list);
        }
        if (!list.contains(l)) {
            list.add(l);
        }
    }

    public void removePathListener(PropertyChangeListener l, String path) {
        List<PropertyChangeListener> list = pathListeners.get(path);
        if (list != null) {
            list.remove(l);
        }
    }

    public void addValueListener(PropertyChangeListener l, String path) {
        addPathListener(l, path);
    }

    public void addPropertyChangeListener(PropertyChangeListener l, String path) {
        addPathListener(l, path);
    }

    public void addChangeListener(PropertyChangeListener l) {
        if (!changeListeners.contains(l)) {
            changeListeners.add(l);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        addChangeListener(l);
    }

    /** A field below the row changed. */
    public void fieldChanged(FieldContainer changed) {
        if (!(changed instanceof Field)) {
            return;
        }
        String path = getPath((Field) changed);
        if (path == null) {
            return;
        }
        if (editDepth > 0) {
            pending.add(path);
        } else {
            firePath(path);
        }
    }

    private void firePath(String path) {
        PropertyChangeEvent evt = new PropertyChangeEvent(this, path, null, getValue(path));
        List<PropertyChangeListener> list = pathListeners.get(path);
        if (list != null) {
            for (PropertyChangeListener l : new ArrayList<PropertyChangeListener>(list)) {
                l.propertyChange(evt);
            }
        }
        for (PropertyChangeListener l : new ArrayList<PropertyChangeListener>(changeListeners)) {
            l.propertyChange(evt);
        }
    }
}
