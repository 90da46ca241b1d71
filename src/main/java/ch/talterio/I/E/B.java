package ch.talterio.I.E;

import ch.talterio.jfw.Texts;
import ch.talterio.securities.EntryTabbedPane;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * The position button of a tax value section: shows the changes of the position (the entry's
 * second tab), where its disposal is entered.
 */
public class B extends AbstractAction {

    private final Component form;

    public B(Component form) {
        super("...");
        putValue(SHORT_DESCRIPTION, Texts.getInstance().getText("_Dialoge.Veraenderungen"));
        this.form = form;
    }

    public void actionPerformed(ActionEvent e) {
        EntryTabbedPane tabs = (EntryTabbedPane) SwingUtilities.getAncestorOfClass(EntryTabbedPane.class, form);
        if (tabs != null && tabs.getTabCount() > 1) {
            tabs.setSelectedIndex(1);
        }
    }
}
