package ch.talterio.jfw.model;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

import ch.talterio.jastine.model.CodeTable;
import ch.talterio.jfw.codes.CodeEntry;

/**
 * The entries of a combo box: the entries of a code list, or those of a code-list text
 * "1=Text;2=Text" (each a {@link CodeEntry} whose value is its number as Double).
 */
public class ComboModel extends DefaultComboBoxModel {

    public ComboModel() {
    }

    public ComboModel(List entries) {
        super(entries.toArray());
    }

    public ComboModel(String codeList) {
        super(parse(codeList));
    }

    /** The entries of a code-list text, read as CodeTable.parse reads it. */
    public static CodeEntry[] parse(String codeList) {
        List<CodeTable.Entry> table = CodeTable.parse(null, codeList).getEntries();
        CodeEntry[] entries = new CodeEntry[table.size()];
        for (int i = 0; i < entries.length; i++) {
            CodeTable.Entry e = table.get(i);
            entries[i] = new CodeEntry(e.getNumber(), e.getText(), new Double(e.getNumber()));
        }
        return entries;
    }
}
