package ch.talterio.securities.actions;

/**
 * A panel that answers the entry actions shown above its list or table: add and delete a row
 * (AddEntryAction, DeleteEntryAction), confirm or cancel the table entries (the confirm action,
 * and CancelAction). A panel implements the pair its buttons use; the others do nothing.
 */
public interface SecurityEntryListener {

    default void onAdd() {
    }

    default void onDelete() {
    }

    /** Takes over the entries of the table. */
    default void save() {
    }

    /** Drops the entries of the table. */
    default void reset() {
    }
}
