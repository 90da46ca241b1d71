package ch.talterio.jfw.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Test;

import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.form.TextField;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jfw.dialog.DialogField;

public class DataContextTest {

    @Test
    public void reportsOnlyEmptyMandatoryFields() {
        Table row = new Table();
        Field name = new TextField() {
            public boolean getIsMandatory() {
                return true;
            }
        };
        name.setFieldName("WV0_CName");
        row.addIfAbsent(name);
        Field note = new TextField();
        note.setFieldName("WV0_CBemerkung");
        row.addIfAbsent(note);
        RowRecord record = new RowRecord();
        record.setSource(row);

        DataContext context = new DataContext(record);
        DialogField nameField = new DialogField(new JTextField());
        context.addField(nameField, "child(WV0_CName)");
        context.addField(new DialogField(new JTextField()), "child(WV0_CBemerkung)");

        assertEquals(1, context.getEmptyFields().size());
        assertEquals("child(WV0_CName)", context.getEmptyFields().get(nameField));
        name.setValue("Nestlé");
        assertTrue(context.getEmptyFields().isEmpty());
    }
}
