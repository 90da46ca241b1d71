package ch.talterio.jfw.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ch.talterio.jfw.widgets.WidgetSupport;

/**
 * The one balloon that shows a title and a text below a component, in the colours of a tool tip.
 * Showing it again moves it to the new component; hide() takes it away.
 */
public class InfoBalloon {

    private static final InfoBalloon INSTANCE = new InfoBalloon();

    private JWindow window;
    private final JLabel title = new JLabel();
    private final JLabel text = new JLabel();

    private InfoBalloon() {
    }

    public static InfoBalloon getInstance() {
        return INSTANCE;
    }

    /** Shows the balloon under the anchor; title and text may be "_Group.Name" keys. */
    public void show(Component anchor, String title, String text) {
        hide();
        if (anchor == null || !anchor.isShowing()) {
            return;
        }
        Window owner = SwingUtilities.getWindowAncestor(anchor);
        window = new JWindow(owner);
        JPanel panel = new JPanel(new BorderLayout(0, 2));
        JToolTip tip = new JToolTip();
        panel.setBackground(UIManager.getColor("ToolTip.background"));
        panel.setBorder(BorderFactory.createCompoundBorder(tip.getBorder(), BorderFactory.createEmptyBorder(2, 4, 2, 4)));
        this.title.setFont(this.title.getFont().deriveFont(Font.BOLD));
        this.title.setText(WidgetSupport.text(title));
        this.text.setText(WidgetSupport.text(text));
        panel.add(this.title, BorderLayout.NORTH);
        panel.add(this.text, BorderLayout.CENTER);
        window.getContentPane().add(panel);
        window.pack();
        Point p = anchor.getLocationOnScreen();
        window.setLocation(p.x, p.y + anchor.getHeight());
        window.setVisible(true);
    }

    public boolean isVisible() {
        return window != null && window.isVisible();
    }

    public void hide() {
        if (window != null) {
            window.dispose();
            window = null;
        }
    }
}
