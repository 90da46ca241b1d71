package ch.talterio.jfw.action;

import static org.junit.Assert.assertEquals;

import ch.talterio.securities.actions.SecurityEntryListener;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.junit.Test;

public class ActionFactoryTest {

    private final StringBuilder calls = new StringBuilder();

    private final SecurityEntryListener panel = new SecurityEntryListener() {
        public void save() {
            calls.append("save ");
        }

        public void reset() {
            calls.append("reset ");
        }
    };

    /** The entry panel builds its table actions (the classes it loads by name) with itself as argument. */
    @Test
    public void buildsTheActionsLoadedByNameOnTheirPanel() {
        Action confirm = ActionFactory.create(ch.talterio.I.E.C.class, new Object[] { panel });
        Action cancel = ActionFactory.createAction(ch.talterio.I.E.D.class, new Object[] { panel });
        confirm.actionPerformed(new ActionEvent(this, 0, null));
        cancel.actionPerformed(new ActionEvent(this, 0, null));
        assertEquals("save reset ", calls.toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsArgumentsNoConstructorTakes() {
        ActionFactory.create(ch.talterio.I.E.C.class, new Object[] { "no panel" });
    }
}
