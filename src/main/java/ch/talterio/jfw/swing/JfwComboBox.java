package ch.talterio.jfw.swing;

import ch.talterio.jfw.widgets.FormComboBox;
import ch.talterio.jfw.widgets.WidgetSupport;
import ch.talterio.securities.controls.ChoiceBox;

/**
 * A code combo that can fill a caption slot of a position form: setText selects the entry of that
 * name (the text may be a "_Group.Name" key); the unit is not shown.
 */
public class JfwComboBox extends ChoiceBox implements FormComboBox {

    private static final long serialVersionUID = 1L;

    public void setText(String text) {
        String name = WidgetSupport.text(text);
        for (int i = 0; i < getItemCount(); i++) {
            if (name != null && name.equals(nameOf(getItemAt(i)))) {
                getLock().lock();
                try {
                    setSelectedIndex(i);
                } finally {
                    getLock().unlock();
                }
                return;
            }
        }
    }

    public void setUnit(String unit) {
    }
}
