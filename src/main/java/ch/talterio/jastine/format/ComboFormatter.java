package ch.talterio.jastine.format;

import ch.talterio.jfw.model.ListItem;
import ch.talterio.jfw.widgets.ValueConverter;

/**
 * The formatter of a code combo: an entry stands for its number, stored as a Double. Entries of
 * code lists give their number (jfw.list) or code (jfw.codes); other items give their value when
 * it is a number.
 */
public class ComboFormatter implements ValueConverter {

    /** The stored value itself: the combo shows the entry that stands for it. */
    public Object toDisplay(Object value) {
        return value;
    }

    /** The number the entry stands for, or null. */
    public Object fromDisplay(Object entry) {
        if (entry instanceof ch.talterio.jfw.list.CodeEntry) {
            return new Double(((ch.talterio.jfw.list.CodeEntry) entry).getNumber());
        }
        if (entry instanceof ch.talterio.jfw.codes.CodeEntry) {
            return new Double(((ch.talterio.jfw.codes.CodeEntry) entry).getCode());
        }
        Object v = entry instanceof ListItem ? ((ListItem) entry).getValue() : entry;
        if (v instanceof Number) {
            return new Double(((Number) v).doubleValue());
        }
        return null;
    }
}
