package ch.talterio.jastine.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

/**
 * Shows the tool tips of the components it is attached to after its own delay: while the mouse is
 * over such a component, the shared tool tip delay is this one.
 */
public class TooltipHelper extends MouseAdapter {

    private int delay = ToolTipManager.sharedInstance().getInitialDelay();
    private int saved;

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void attach(JComponent c) {
        c.addMouseListener(this);
        ToolTipManager.sharedInstance().registerComponent(c);
    }

    public void register(JComponent c) {
        attach(c);
    }

    public void bind(JComponent c) {
        attach(c);
    }

    public void mouseEntered(MouseEvent e) {
        saved = ToolTipManager.sharedInstance().getInitialDelay();
        ToolTipManager.sharedInstance().setInitialDelay(delay);
    }

    public void mouseExited(MouseEvent e) {
        ToolTipManager.sharedInstance().setInitialDelay(saved);
    }
}
