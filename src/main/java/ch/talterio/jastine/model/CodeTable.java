package ch.talterio.jastine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A code table: entries by number with text and kind. Built from a code-list text
 * "1=Text;2=Text" (an entry's kind is its number unless given as "1=Text=kind").
 */
public class CodeTable {

    private final List<Entry> entries = new ArrayList<Entry>();

    /** Reads the entries of a code-list text; parts that are not "number=text" are skipped. */
    public static CodeTable parse(String name, String codeList) {
        CodeTable t = new CodeTable();
        if (codeList == null) {
            return t;
        }
        String[] parts = codeList.split(";");
        for (int i = 0; i < parts.length; i++) {
            String[] p = parts[i].split("=");
            if (p.length < 2) {
                continue;
            }
            try {
                int number = Integer.parseInt(p[0].trim());
                int kind = p.length > 2 ? Integer.parseInt(p[2].trim()) : number;
                t.add(new Entry(number, p[1].trim(), kind));
            } catch (NumberFormatException e) {
                // not an entry
            }
        }
        return t;
    }

    public void add(Entry entry) {
        entries.add(entry);
    }

    /** The entry with that number, or null. */
    public Entry getEntry(int number) {
        for (Entry e : entries) {
            if (e.getNumber() == number) {
                return e;
            }
        }
        return null;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public int getSize() {
        return entries.size();
    }

    /** One entry of a code table. */
    public static class Entry {

        private final int number;
        private final String text;
        private final int kind;

        public Entry(int number, String text, int kind) {
            this.number = number;
            this.text = text;
            this.kind = kind;
        }

        public int getNumber() {
            return number;
        }

        /** The code as stored in code fields. */
        public String getCode() {
            return Integer.toString(number);
        }

        public String getText() {
            return text;
        }

        public int getKind() {
            return kind;
        }

        public String toString() {
            return text;
        }
    }
}
