package ch.talterio.securities.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Deletes the selected row of the list of the panel that created it. */
public class DeleteEntryAction extends AbstractAction {

    private final SecurityEntryListener listener;

    public DeleteEntryAction(SecurityEntryListener listener) {
        super("-");
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
        listener.onDelete();
    }
}
