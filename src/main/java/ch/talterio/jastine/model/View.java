package ch.talterio.jastine.model;

/** A named view: a code table shown as a choice. */
public class View {

    private final String name;
    private final CodeTable table;

    public View(String name, CodeTable table) {
        this.name = name;
        this.table = table;
    }

    public String getName() {
        return name;
    }

    public CodeTable getTable() {
        return table;
    }
}
