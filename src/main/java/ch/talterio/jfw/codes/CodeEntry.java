package ch.talterio.jfw.codes;

import ch.talterio.jfw.model.ListEntry;

/** An entry of a code table: its number (the code stored in the data), name and value. */
public class CodeEntry extends ListEntry {

    private final int code;

    public CodeEntry(int code, String name, Object value) {
        super(name, value);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The value the entry stands for. */
    public Object getObject() {
        return getValue();
    }
}
