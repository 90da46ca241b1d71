package ch.talterio.jastine.form;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ch.talterio.jfw.types.date.DateValue;

/**
 * Root of every element of a form: fields, grids and rows. An element is known by its key
 * (setName, setFieldName) and hangs below its parent (setParent, setForm, setTable). A row holds
 * its fields by key; a field or a grid looks names up in the form it belongs to, so a grid passes
 * a look-up on to its form. Unknown names give null.
 *
 * The reads by name (getDouble, getBoolean, getDate, getString, ...) return the stored value of
 * the named field and never run its computation; an absent or empty number reads as 0.
 */
public class FieldContainer {

    private String name;
    private FieldContainer parent;
    private final Map<String, Field> fields = new LinkedHashMap<String, Field>();
    private List<FieldListener> treeListeners;

    // ---- name ---------------------------------------------------------------------------------

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFieldName(String name) {
        setName(name);
    }

    /** The key the element is registered under in its form. */
    public String getKey() {
        return getName();
    }

    // ---- parent -------------------------------------------------------------------------------

    public FieldContainer getParent() {
        return parent;
    }

    public void setParent(FieldContainer parent) {
        this.parent = parent;
    }

    public void setForm(FieldContainer form) {
        setParent(form);
    }

    public void setTable(FieldContainer table) {
        setParent(table);
    }

    /** The form (row) this element belongs to; for a row its own. */
    public FieldContainer getForm() {
        return getParent();
    }

    public FieldContainer getFormParty() {
        return getForm();
    }

    public FieldContainer getRecord() {
        return getForm();
    }

    public FieldContainer getDocument() {
        return getForm();
    }

    /** The form of the grid that holds this element's form (row → grid → document). */
    public FieldContainer getParentForm() {
        FieldContainer form = getForm();
        if (form == null || form.getParent() == null) {
            return null;
        }
        return form.getParent().getForm();
    }

    // ---- registered fields --------------------------------------------------------------------

    /** The fields registered in this container by key, in registration order. */
    public Map<String, Field> getFields() {
        return fields;
    }

    public Map<String, Field> getFieldMap() {
        return getFields();
    }

    /**
     * Registers the element under its key unless the key is taken; the first one wins. Only
     * fields and grids are registered.
     */
    public void addIfAbsent(FieldContainer element) {
        String key = element.getKey();
        if (element instanceof Field && !fields.containsKey(key)) {
            fields.put(key, (Field) element);
        }
    }

    // ---- look-up by name ----------------------------------------------------------------------

    /** The field or grid registered under the name where this element looks names up, or null. */
    protected Field lookup(String name) {
        return fields.get(name);
    }

    public Field getField(String name) {
        return lookup(name);
    }

    public Field findField(String name) {
        return lookup(name);
    }

    public Field getElement(String name) {
        return lookup(name);
    }

    public Field findElement(String name) {
        return lookup(name);
    }

    public Field getComponent(String name) {
        return lookup(name);
    }

    public Field getCell(String name) {
        return lookup(name);
    }

    public Field getChild(String name) {
        return lookup(name);
    }

    // ---- reads by name (stored values) --------------------------------------------------------

    public double getDouble(String name) {
        Field f = lookup(name);
        return f == null ? 0.0 : f.getStoredDouble();
    }

    public double getNumber(String name) {
        return getDouble(name);
    }

    public double getFieldDouble(String name) {
        return getDouble(name);
    }

    public double getDoubleValue(String name) {
        return getDouble(name);
    }

    public double getValue(String name) {
        return getDouble(name);
    }

    public double readDouble(String name) {
        return getDouble(name);
    }

    public double readFieldValue(String name) {
        return getDouble(name);
    }

    public double getCellValue(String name) {
        return getDouble(name);
    }

    public double getColumnValue(String name) {
        return getDouble(name);
    }

    public boolean getBoolean(String name) {
        return getDouble(name) != 0.0;
    }

    public boolean getBooleanValue(String name) {
        return getBoolean(name);
    }

    public boolean readBoolean(String name) {
        return getBoolean(name);
    }

    public boolean getFlag(String name) {
        return getBoolean(name);
    }

    public DateValue getDate(String name) {
        Field f = lookup(name);
        return f == null ? null : f.getStoredDate();
    }

    public DateValue getDateValue(String name) {
        return getDate(name);
    }

    public DateValue readDateValue(String name) {
        return getDate(name);
    }

    public DateValue getDateCell(String name) {
        return getDate(name);
    }

    /** The stored value as text, or null when the field is empty or absent. */
    public String getString(String name) {
        Field f = lookup(name);
        return f == null ? null : f.getStoredText();
    }

    public String getFieldText(String name) {
        return getString(name);
    }

    public Object getRawValue(String name) {
        Field f = lookup(name);
        return f == null ? null : f.getObjectValue();
    }

    public Object getFieldValue(String name) {
        return getRawValue(name);
    }

    /** The element's value as text; a field gives its text, other elements none. */
    public String getText() {
        return null;
    }

    // ---- state --------------------------------------------------------------------------------

    public boolean isValid() {
        return true;
    }

    // ---- change events of the fields below ----------------------------------------------------

    /** Listens to every change of a field anywhere below this container. */
    public void addTreeListener(FieldListener listener) {
        if (treeListeners == null) {
            treeListeners = new ArrayList<FieldListener>();
        }
        if (!treeListeners.contains(listener)) {
            treeListeners.add(listener);
        }
    }

    public void removeTreeListener(FieldListener listener) {
        if (treeListeners != null) {
            treeListeners.remove(listener);
        }
    }

    /** Called for each container above a field whose value changed. */
    protected void childChanged(Field field) {
        if (treeListeners != null) {
            for (Iterator<FieldListener> it = new ArrayList<FieldListener>(treeListeners).iterator(); it.hasNext();) {
                it.next().fieldChanged(field);
            }
        }
    }
}
