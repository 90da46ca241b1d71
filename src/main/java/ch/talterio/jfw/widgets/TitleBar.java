package ch.talterio.jfw.widgets;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The bar with the title on top of a dialog. The title may be a "_Group.Name" key.
 */
public class TitleBar extends FormPanel {

    private static final long serialVersionUID = 1L;

    private final JLabel label = new JLabel();

    public TitleBar() {
        super(new BorderLayout());
        label.setFont(label.getFont().deriveFont(Font.BOLD, label.getFont().getSize2D() + 2f));
        label.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        add(label, BorderLayout.CENTER);
    }

    public void setTitle(String title) {
        label.setText(WidgetSupport.text(title));
    }
}
