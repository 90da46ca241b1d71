package ch.talterio.jfw.binding;

import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jastine.model.TreeHelper;
import ch.talterio.jfw.swing.BehaviorField;

/**
 * A widget that can be bound to a path of the data tree through its FieldAdapter.
 */
public interface BindingComponent extends BehaviorField {

    FieldAdapter getAdapter();

    /** Shows a value of the bound field (null when it is empty). */
    void showValue(Object value);

    /** The value the user entered, as the field takes it (null when empty). */
    Object getInputValue();

    default void bind(RowRecord tree, String path) {
        getAdapter().bind(tree, path);
    }

    default void setTreeHelper(TreeHelper helper) {
        getAdapter().setHelper(helper);
    }

    default void setHelper(TreeHelper helper) {
        setTreeHelper(helper);
    }

    /** The bound path, or null while the widget is not bound. */
    default String getDataReference() {
        return getAdapter().getPath();
    }

    default Field getField() {
        return getAdapter().getField();
    }

    /** Shows the bound field's value again. */
    default void refresh() {
        getAdapter().refresh();
    }
}
