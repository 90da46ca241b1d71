package ch.talterio.jfw.widgets;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import ch.talterio.jfw.component.ContentPanel;

/**
 * A panel with a titled border. The title may be a "_Group.Name" key; without a title the panel
 * has no border.
 */
public class TitledPanel extends ContentPanel {

    private static final long serialVersionUID = 1L;

    private String title;
    private boolean borderVisible = true;

    public TitledPanel() {
        super();
    }

    public TitledPanel(String title) {
        super();
        setTitle(title);
    }

    public void setTitle(String title) {
        this.title = title;
        updateBorder();
    }

    /** The title under the name the position forms use for it. */
    public void setCategory(String category) {
        setTitle(category);
    }

    public void setBorderVisible(boolean visible) {
        this.borderVisible = visible;
        updateBorder();
    }

    private void updateBorder() {
        if (title == null) {
            setBorder(null);
        } else if (borderVisible) {
            setBorder(BorderFactory.createTitledBorder(WidgetSupport.text(title)));
        } else {
            // Without the line the title still shows above the content.
            setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), WidgetSupport.text(title)));
        }
    }
}
