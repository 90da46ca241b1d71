package ch.talterio.securities.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Adds a row to the list of the panel that created it. */
public class AddEntryAction extends AbstractAction {

    private final SecurityEntryListener listener;

    public AddEntryAction(SecurityEntryListener listener) {
        super("+");
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
        listener.onAdd();
    }
}
