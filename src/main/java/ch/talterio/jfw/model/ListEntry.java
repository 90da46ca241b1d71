package ch.talterio.jfw.model;

/** An item of a choice list with the name it is shown by. */
public class ListEntry extends ListItem {

    private final String name;

    public ListEntry(String name, Object value) {
        super(value);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name == null ? "" : name;
    }
}
