package ch.talterio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import ch.talterio.jastine.Application;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.FieldContainer;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.form.TableRow;

public class TreeUtilTest {

    static void number(String name, FieldContainer form) {
        NumberField f = new NumberField();
        f.setName(name);
        f.setForm(form);
        f.initialize();
    }

    /** Entry grid whose rows hold a quantity and an income grid. */
    static class EntryGrid extends FormDocument {
        public Table newRow(String type) {
            TableRow row = new TableRow();
            row.setTable(this);
            number("WV0_NMenge", row);
            FormDocument income = new FormDocument() {
                public Table createRow(String t) {
                    TableRow r = new TableRow();
                    r.setTable(this);
                    number("WE0_NErtragTotal", r);
                    r.initialize();
                    return r;
                }
            };
            income.setName("WE0_TblErtraege");
            income.setForm(row);
            income.initComponents();
            row.initialize();
            return row;
        }
    }

    @Test
    public void backupTreeRestoresTheEditedRow() {
        Application.getInstance().getData().put("test", new EntryGrid());
        Application.getInstance().getData().get("test");
        Table row = TreeUtil.getTree(0, true);
        row.getField("WV0_NMenge").setValue(10.0);
        ((FormDocument) row.getField("WE0_TblErtraege")).getRow(0, true).getField("WE0_NErtragTotal").setValue(5.0);

        TreeUtil.copyTree(TreeUtil.getTree(0, true), TreeUtil.getTree(999, true));
        row.getField("WV0_NMenge").setValue(99.0);
        FormDocument income = (FormDocument) row.getField("WE0_TblErtraege");
        income.getRowAt(0).getField("WE0_NErtragTotal").setValue(7.0);
        income.getRow(1, true);
        TreeUtil.copyTree(TreeUtil.getTree(999, true), TreeUtil.getTree(0, true));

        assertEquals(10.0, row.getDouble("WV0_NMenge"), 0.0);
        assertEquals(1, income.getRowCount());
        assertEquals(5.0, income.getRowAt(0).getDouble("WE0_NErtragTotal"), 0.0);

        TreeUtil.clearTree(0);
        assertNull(row.getField("WV0_NMenge").getObjectValue());
        assertEquals(0, income.getRowCount());
    }
}
