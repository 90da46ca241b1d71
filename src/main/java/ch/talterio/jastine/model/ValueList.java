package ch.talterio.jastine.model;

import java.util.ArrayList;
import java.util.List;

/** A list of code entries of one value list. */
public class ValueList {

    private final List<Object> entries = new ArrayList<Object>();

    public int getSize() {
        return entries.size();
    }

    public Object get(int index) {
        return entries.get(index);
    }

    public void add(Object entry) {
        entries.add(entry);
    }
}
