package ch.talterio.jfw.widgets;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * The scroll pane of the widget kit.
 */
public class ScrollPane extends JScrollPane {

    private static final long serialVersionUID = 1L;

    public ScrollPane() {
        super();
    }

    public ScrollPane(Component view) {
        super(view);
    }
}
