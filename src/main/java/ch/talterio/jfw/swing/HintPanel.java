/*
 * Stacks a caption label above a text area with a 2-pixel gap, and styles the area to read like a
 * wrapping label. setRows and setColumns pass straight to the area and size it in character cells.
 */
package ch.talterio.jfw.swing;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import ch.talterio.jfw.widgets.FormPanel;
import ch.talterio.jfw.widgets.WidgetSupport;

/**
 * A hint under a caption: the text is read-only and wraps at word ends. Caption and text are
 * given as "_Group.Name" keys.
 */
public class HintPanel extends FormPanel {

    private static final long serialVersionUID = 1L;

    private final JLabel caption = new JLabel();
    private final JTextArea text = new JTextArea();

    public HintPanel() {
        super(new BorderLayout(0, 2));
        // Not editable and not focusable, so tab traversal skips the hint and no caret can be
        // placed in it.
        text.setEditable(false);
        text.setFocusable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        // The transparent background and the look-and-feel label font keep the area from looking
        // like an input box.
        text.setOpaque(false);
        text.setFont(UIManager.getFont("Label.font"));
        add(caption, BorderLayout.NORTH);
        add(text, BorderLayout.CENTER);
    }

    public void setCaption(String key) {
        caption.setText(WidgetSupport.text(key));
    }

    public void setTextKey(String key) {
        text.setText(WidgetSupport.text(key));
    }

    public void setRows(int rows) {
        text.setRows(rows);
    }

    public void setColumns(int columns) {
        text.setColumns(columns);
    }
}
