package ch.talterio.jfw.model;

/** An item of a choice list: the value it stands for. */
public class ListItem {

    private final Object value;

    public ListItem(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public String toString() {
        return value == null ? "" : value.toString();
    }
}
