package ch.talterio.securities.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.UIManager;

/**
 * Drops the entries of the table above which its button sits (SecurityEntryListener.reset).
 */
public class CancelAction extends AbstractAction {

    private final SecurityEntryListener listener;

    public CancelAction(SecurityEntryListener listener) {
        super(UIManager.getString("OptionPane.cancelButtonText"));
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
        listener.reset();
    }
}
