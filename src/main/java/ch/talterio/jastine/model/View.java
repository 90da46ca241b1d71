package ch.talterio.jastine.model;

/** A named view: a code table shown as a choice (the name is not kept). */
public class View {

    private final CodeTable table;

    public View(String name, CodeTable table) {
        this.table = table;
    }

    public CodeTable getTable() {
        return table;
    }
}
