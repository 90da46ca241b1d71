package ch.talterio.jfw.list;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * A list of {@link CodeEntry}s, found by their number. sort(column) orders it by column 1
 * number, 2 name or 3 code; refresh() renews the look-up by number after the list was changed
 * through the methods of ArrayList.
 */
public class CodeList extends ArrayList {

    public static final int BY_NUMBER = 1;
    public static final int BY_NAME = 2;
    public static final int BY_CODE = 3;

    private final Map byNumber = new HashMap();

    public boolean add(Object entry) {
        boolean added = super.add(entry);
        index(entry);
        return added;
    }

    public void add(int position, Object entry) {
        super.add(position, entry);
        index(entry);
    }

    private void index(Object entry) {
        if (entry instanceof CodeEntry) {
            Integer n = new Integer(((CodeEntry) entry).getNumber());
            if (!byNumber.containsKey(n)) {
                byNumber.put(n, entry);
            }
        }
    }

    public int getSize() {
        return size();
    }

    /** Orders the entries by column 1 number, 2 name or 3 code. */
    public void sort(final int column) {
        Collections.sort(this, new Comparator() {
            public int compare(Object a, Object b) {
                CodeEntry x = (CodeEntry) a;
                CodeEntry y = (CodeEntry) b;
                switch (column) {
                    case BY_NUMBER:
                        return x.getNumber() < y.getNumber() ? -1 : x.getNumber() == y.getNumber() ? 0 : 1;
                    case BY_NAME:
                        return compareText(x.getName(), y.getName());
                    default:
                        return compareText(x.getCode(), y.getCode());
                }
            }
        });
    }

    private static int compareText(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }

    /** Renews the look-up by number from the current entries. */
    public void refresh() {
        byNumber.clear();
        for (int i = 0; i < size(); i++) {
            index(get(i));
        }
    }

    /** The entry with that number, or null. */
    public CodeEntry findByNumber(int number) {
        return (CodeEntry) byNumber.get(new Integer(number));
    }

    /** The entry with that number (the id stored in the data), or null. */
    public ch.talterio.jfw.codes.CodeEntry findById(int id) {
        CodeEntry e = findByNumber(id);
        return e == null ? null : new ch.talterio.jfw.codes.CodeEntry(e.getNumber(), e.getName(), e.getValue());
    }

    public ch.talterio.jfw.codes.CodeEntry getEntry(int id) {
        return findById(id);
    }
}
