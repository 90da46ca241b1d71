package ch.talterio.jfw.binding;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import ch.talterio.jastine.field.FieldHandler;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jastine.model.TreeHelper;
import ch.talterio.jfw.dialog.DialogField;
import ch.talterio.jfw.widgets.WidgetSupport;

/**
 * Binds a widget to a path of the data tree: the widget shows the field's value and follows its
 * lock, and what the user enters goes to the field through its handler, which validates it.
 */
public class FieldAdapter implements PropertyChangeListener {

    private final BindingComponent widget;
    private RowRecord tree;
    private String path;
    private TreeHelper helper;
    private FieldHandler handler = new FieldHandler();
    private boolean showing;

    public FieldAdapter(Object widget) {
        this.widget = (BindingComponent) widget;
    }

    /** Binds to the path of the tree; a former binding is dropped. */
    public void bind(RowRecord tree, String path) {
        if (this.tree != null) {
            this.tree.removePathListener(this, this.path);
        }
        this.tree = tree;
        this.path = path;
        if (tree != null) {
            tree.addPathListener(this, path);
        }
        register();
        refresh();
    }

    /** Makes the widget known to the helper's dialog context, so the required-field check finds it. */
    private void register() {
        if (helper != null && path != null && widget instanceof javax.swing.JComponent) {
            helper.getCurrentContext().addField(new DialogField((javax.swing.JComponent) widget), path);
        }
    }

    public RowRecord getTree() {
        return tree;
    }

    public String getPath() {
        return path;
    }

    public boolean isBound() {
        return tree != null && path != null;
    }

    public Field getField() {
        return isBound() ? tree.getField(path) : null;
    }

    public void setHelper(TreeHelper helper) {
        this.helper = helper;
        register();
        Field f = getField();
        if (helper != null && f != null && f.getTooltip() != null && widget instanceof javax.swing.JComponent) {
            ((javax.swing.JComponent) widget).setToolTipText(WidgetSupport.text(f.getTooltip()));
        }
    }

    public void setHandler(FieldHandler handler) {
        this.handler = handler;
    }

    /** Shows the field's current value and lock again. */
    public void refresh() {
        Field f = getField();
        showing = true;
        try {
            widget.setFieldBehavior(f == null || f.isEditable() ? WidgetSupport.EDITABLE : WidgetSupport.LOCKED);
            widget.showValue(f == null ? null : f.getObjectValue());
        } finally {
            showing = false;
        }
    }

    /** True while the adapter puts a value into the widget (the widget must not commit then). */
    public boolean isShowing() {
        return showing;
    }

    /**
     * Hands what the user entered to the field. Returns whether the field took it; either way the
     * widget then shows the field's value again, except after a rejection, where the input stays
     * so the user can correct it.
     */
    public boolean commit() {
        Field f = getField();
        if (f == null || showing) {
            return true;
        }
        boolean ok = handler.store((Component) widget, f, widget.getInputValue());
        if (ok) {
            refresh();
        }
        return ok;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        refresh();
    }
}
