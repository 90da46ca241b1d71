package ch.talterio.I.E;

import ch.talterio.jfw.Texts;
import ch.talterio.securities.actions.SecurityEntryListener;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The confirm action of the table buttons: takes over the table entries (SecurityEntryListener.save). */
public class C extends AbstractAction {

    private final SecurityEntryListener listener;

    public C(SecurityEntryListener listener) {
        super(Texts.getInstance().getText("_buttonOk"));
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
        listener.save();
    }
}
