package ch.talterio.jfw.model;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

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

    /** The entries of a code-list text; parts that are not "number=text" are left out. */
    public static CodeEntry[] parse(String codeList) {
        java.util.ArrayList entries = new java.util.ArrayList();
        if (codeList != null) {
            String[] parts = codeList.split(";");
            for (int i = 0; i < parts.length; i++) {
                String[] p = parts[i].split("=");
                if (p.length < 2) {
                    continue;
                }
                try {
                    int code = Integer.parseInt(p[0].trim());
                    entries.add(new CodeEntry(code, p[1].trim(), new Double(code)));
                } catch (NumberFormatException e) {
                    // not an entry
                }
            }
        }
        return (CodeEntry[]) entries.toArray(new CodeEntry[entries.size()]);
    }
}
