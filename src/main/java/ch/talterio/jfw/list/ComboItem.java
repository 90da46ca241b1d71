package ch.talterio.jfw.list;

/** An item of a combo box: a code entry whose value comes from its list. */
public class ComboItem extends CodeEntry {

    public ComboItem(int number, String name, String code, Object value) {
        super(number, name, code, value);
    }

    /**
     * The item for the entry with that number in the list; its value is that entry's value, and
     * null when the list has no such entry (as for a blank first item with number -1).
     */
    public ComboItem(ItemList list, int number, String name) {
        super(number, name, null, valueOf(list, number));
    }

    private static Object valueOf(ItemList list, int number) {
        CodeEntry e = list == null ? null : list.findByNumber(number);
        return e == null ? null : e.getValue();
    }
}
