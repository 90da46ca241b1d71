package ch.talterio.jastine.form;

import java.util.ArrayList;

/**
 * A row: a record of named fields, held by a grid (or standing alone as a document). A row form
 * builds its fields in one of the hooks initialize → createFields → createChildren →
 * initComponents, each override calling super last; the base then activates every field, so
 * listeners are attached only after every field of the row exists.
 */
public class Table extends FieldContainer {

    /** A row is its own form. */
    public FieldContainer getForm() {
        return this;
    }

    /** The grid holding this row, or null. */
    public TableField getOwner() {
        FieldContainer p = getParent();
        return p instanceof TableField ? (TableField) p : null;
    }

    /* A row form's text and help keys: the program reads none of them, so these keep nothing. */

    public void setResourceKey(String key) {
    }

    public void setLabelKey(String key) {
    }

    public void setHelpId(String key) {
    }

    // ---- building -----------------------------------------------------------------------------

    public void initialize() {
        createFields();
    }

    public void createFields() {
        createChildren();
    }

    public void createChildren() {
        initComponents();
    }

    /** Last step of building: activates every field of the row. */
    public void initComponents() {
        activateAll();
    }

    public void activateAll() {
        for (Field f : new ArrayList<Field>(getFields().values())) {
            if (!f.isActive()) {
                f.activate();
            }
        }
    }

    public void deactivateAll() {
        for (Field f : new ArrayList<Field>(getFields().values())) {
            if (f instanceof TableField) {
                for (java.util.Iterator<TableRow> it = ((TableField) f).rows(); it.hasNext();) {
                    it.next().deactivateAll();
                }
            }
            if (f.isActive()) {
                f.deactivate();
            }
        }
    }

    /** Recomputes every field of the row, the rows of its grids first. */
    public void recalculate() {
        for (Field f : new ArrayList<Field>(getFields().values())) {
            if (f instanceof TableField) {
                ((TableField) f).recalculateRows();
            }
        }
        for (Field f : new ArrayList<Field>(getFields().values())) {
            f.recalculate();
        }
    }

    /** Whether the program offers this row form; a row form may override it. */
    public boolean isShown() {
        return true;
    }
}
