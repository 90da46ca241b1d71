package ch.talterio.jastine.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.FieldContainer;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.form.TableRow;
import ch.talterio.jastine.form.TextField;

public class RowRecordTest {

    static void add(ch.talterio.jastine.form.Field f, String name, FieldContainer form) {
        f.setName(name);
        f.setForm(form);
        f.initialize();
    }

    static Table entry() {
        Table row = new TableRow();
        FormDocument grid = new FormDocument() {
            public Table createRow(String type) {
                TableRow r = new TableRow();
                r.setTable(this);
                add(new NumberField(), "WE0_NMenge", r);
                r.initialize();
                return r;
            }
        };
        add(grid, "WE0_TblErtraege", row);
        add(new NumberField(), "WV0_NKategorie", row);
        add(new TextField(), "WV0_CName", row);
        row.initialize();
        return row;
    }

    @Test
    public void pathsReachRowFieldsAndGridCells() {
        Table row = entry();
        RowRecord tree = new RowRecord();
        tree.setSource(row);
        final List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
        tree.addValueListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                events.add(evt);
            }
        }, "child(WE0_TblErtraege).rowAt[1].child(WE0_NMenge)");

        tree.setValue("child(WV0_NKategorie)", Integer.valueOf(3), true);
        tree.setValue("child(WV0_CName)", "Nestlé", true);
        ((FormDocument) tree.getNode("child(WE0_TblErtraege)")).getRow(1, true);
        tree.setValue("child(WE0_TblErtraege).rowAt[1].child(WE0_NMenge)", "1'250", true);

        assertEquals(Double.valueOf(3.0), tree.getValue("child(WV0_NKategorie)"));
        assertEquals("Nestlé", tree.getValue("child(WV0_CName)"));
        assertEquals(Double.valueOf(1250.0), tree.getValue("child(WE0_TblErtraege).rowAt[1].child(WE0_NMenge)"));
        assertNull(tree.getValue("child(WE0_TblErtraege).rowAt[5].child(WE0_NMenge)"));
        assertEquals(1, events.size());
        assertEquals(Double.valueOf(1250.0), events.get(0).getNewValue());
    }
}
