package ch.talterio.jastine.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.InputControl;

public class FieldTest {

    /** Rejects negatives; below -100 it also clears the entry. */
    static class Checked extends NumberField {
        public boolean validate(InputControl c) {
            boolean ok = c.getNumber() >= 0;
            if (c.getNumber() < -100) {
                c.setInput(null);
            }
            return ok;
        }
    }

    @Test
    public void rejectionKeepsTheValueUnlessTheTransportWasCleared() {
        Checked f = new Checked();
        f.setValue(5.0);
        assertFalse(f.commit(-1.0));
        assertEquals(Double.valueOf(5.0), f.getObjectValue());
        assertFalse(f.commit(-200.0));
        assertNull(f.getObjectValue());
    }

    @Test
    public void fieldsListeningToEachOtherSettle() {
        Table form = new Table();
        final NumberField a = new NumberField() {
            public double computeValue() {
                return getDouble("B") + 1;
            }
        };
        NumberField b = new NumberField() {
            public double computeValue() {
                return Math.min(getDouble("A"), 10);
            }
        };
        a.setName("A");
        a.setForm(form);
        a.initialize();
        b.setName("B");
        b.setForm(form);
        b.initialize();
        a.addListener(b);
        b.addListener(a);
        b.setValue(3.0);
        assertEquals(11.0, form.getDouble("A"), 0.0);
        assertEquals(10.0, form.getDouble("B"), 0.0);
    }
}
