package ch.talterio.jfw.list;

import ch.talterio.jfw.model.ListEntry;

/**
 * An entry of a code list: its number (the id stored in the data), name, short code (such as an
 * ISO code) and the value it stands for.
 */
public class CodeEntry extends ListEntry {

    private final int number;

    private final String code;

    public CodeEntry(int number, String name, String code, Object value) {
        super(name, value);
        this.number = number;
        this.code = code;
    }

    public int getNumber() {
        return number;
    }

    public String getCode() {
        return code;
    }
}
