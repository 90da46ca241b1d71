/*
 * Builds a dialog head in a BorderLayout with a 4-pixel vertical gap: the bold heading on the
 * north edge and the description filling the centre. Both texts pass through WidgetSupport.text
 * before being shown.
 */
package ch.talterio.jfw.swing;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import ch.talterio.jfw.widgets.FormPanel;
import ch.talterio.jfw.widgets.WidgetSupport;

/**
 * The head of a dialog: a bold heading with a description below. Both may be "_Group.Name" keys.
 */
public class HeaderPanel extends FormPanel {

    private static final long serialVersionUID = 1L;

    private final JLabel heading = new JLabel();
    private final JLabel description = new JLabel();

    public HeaderPanel() {
        super(new BorderLayout(0, 4));
        // The bold font is derived from the label's current font, so the theme's size and family
        // are kept.
        heading.setFont(heading.getFont().deriveFont(Font.BOLD));
        add(heading, BorderLayout.NORTH);
        add(description, BorderLayout.CENTER);
        setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    }

    public void setHeading(String heading) {
        this.heading.setText(WidgetSupport.text(heading));
    }

    public void setDescription(String description) {
        this.description.setText(WidgetSupport.text(description));
    }
}
