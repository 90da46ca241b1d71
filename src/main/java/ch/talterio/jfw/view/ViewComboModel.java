/*
 * Fills a combo model with one CodeEntry per entry of the view's code table, in the table's order.
 */
package ch.talterio.jfw.view;

import java.util.List;

import ch.talterio.jastine.model.CodeTable;
import ch.talterio.jastine.model.View;
import ch.talterio.jfw.codes.CodeEntry;
import ch.talterio.jfw.model.ComboModel;

/** The choices of a view: the entries of its code table. */
public class ViewComboModel extends ComboModel {

    public ViewComboModel(View view) {
        List entries = view.getTable().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            CodeTable.Entry e = (CodeTable.Entry) entries.get(i);
            // The entry number goes in twice, as it is and boxed as a Double, so number 3 also
            // appears as 3.0 beside its text.
            addElement(new CodeEntry(e.getNumber(), e.getText(), new Double(e.getNumber())));
        }
    }
}
