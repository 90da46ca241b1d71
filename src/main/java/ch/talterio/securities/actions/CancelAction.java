package ch.talterio.securities.actions;

import ch.talterio.jfw.Texts;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Drops the entries of the table above which its button sits (SecurityEntryListener.reset).
 */
public class CancelAction extends AbstractAction {

    private final SecurityEntryListener listener;

    public CancelAction(SecurityEntryListener listener) {
        super(Texts.getInstance().getText("_buttonCancel"));
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
        listener.reset();
    }
}
