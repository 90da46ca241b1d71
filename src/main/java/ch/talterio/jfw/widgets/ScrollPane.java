package ch.talterio.jfw.widgets;

import javax.swing.JScrollPane;

/**
 * The scroll pane of the widget kit.
 */
public class ScrollPane extends JScrollPane {

    private static final long serialVersionUID = 1L;

    public ScrollPane() {
        super();
    }
}
