package ch.talterio.jfw.binding;

/**
 * A widget that can be bound to a path of the data tree (see FieldAdapter).
 */
public interface BindingComponent {

    /** The bound path, or null while the widget is not bound. */
    String getDataReference();

    /** Shows a value of the bound field (null when it is empty). */
    void showValue(Object value);

    /** The value the user entered, as the field takes it (null when empty). */
    Object getInputValue();

    /** Locks the widget as far as the bound field requires (a behaviour code, 0 when free). */
    void setFieldBehavior(int behavior);
}
