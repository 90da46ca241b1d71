package ch.talterio.securities.action;

import ch.talterio.jfw.Resources;
import ch.talterio.jfw.Texts;
import ch.talterio.jfw.gui.DialogOwner;
import ch.talterio.securities.SearchDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * The search button of an entry's section: opens the Kursliste search over the entry dialog
 * that holds the section; a chosen hit is taken over into the entry.
 */
public class SearchAction extends AbstractAction {

    private final Component panel;

    public SearchAction(Component panel) {
        super(Texts.getInstance().getText("_Kategorie.Suche"),
                new ImageIcon(Resources.getInstance().getResource("find.png")));
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        SearchDialog dialog = new SearchDialog((DialogOwner) SwingUtilities.getWindowAncestor(panel));
        if (!dialog.isCancelled()) {
            dialog.showDialog();
        }
    }
}
