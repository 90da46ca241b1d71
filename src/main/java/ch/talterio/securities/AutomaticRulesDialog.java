package ch.talterio.securities;

import ch.talterio.jfw.swing.HintPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Tells the user that the automatic rules took the entry off the Kursliste (a past maturity
 * date, a marked zero quantity, or changes of a kind that ends the listing): its values are now
 * treated as entered by hand. showDialog returns 0 to go on and save the entry, 1 to go back and
 * correct it (the Korrigieren button, Escape or the window's close box).
 */
public class AutomaticRulesDialog extends BaseDialog {

    public AutomaticRulesDialog(JDialog owner) {
        super(owner, true);
        setTitle("_Regeln.Titel");
        HintPanel hint = new HintPanel();
        hint.setTextKey("_Regeln.Hinweis");
        hint.setRows(4);
        hint.setColumns(50);
        getCancelButton().setText("_Buttons.Korrigieren");

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(getOkButton());
        buttons.add(getCancelButton());
        JPanel content = new JPanel(new BorderLayout(0, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        content.add(hint, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(getOkButton());
        localize();
    }
}
