package ch.talterio.jastine.model;

import java.util.HashMap;
import java.util.Map;

import ch.talterio.jfw.Texts;
import ch.talterio.jfw.codes.CodeEntry;
import ch.talterio.jfw.model.ComboModel;

/**
 * The code tables and value lists of the program by name. A table not registered is read from
 * the code-list text of its name (see CodeTable); so is a value list not registered.
 */
public class Codes {

    private final Map<String, CodeTable> tables = new HashMap<String, CodeTable>();
    private final Map<String, ValueList> valueLists = new HashMap<String, ValueList>();

    public synchronized CodeTable getTable(String name) {
        CodeTable t = tables.get(name);
        if (t == null) {
            String text = Texts.getInstance().getText(name);
            t = CodeTable.parse(name, name.equals(text) ? null : text);
            tables.put(name, t);
        }
        return t;
    }

    public CodeTable getCodeTable(String name) {
        return getTable(name);
    }

    public synchronized ValueList getValueList(String name) {
        ValueList l = valueLists.get(name);
        if (l == null) {
            l = new ValueList();
            String text = Texts.getInstance().getText(name);
            if (!name.equals(text)) {
                CodeEntry[] entries = ComboModel.parse(text);
                for (int i = 0; i < entries.length; i++) {
                    l.add(entries[i]);
                }
            }
            valueLists.put(name, l);
        }
        return l;
    }
}
