/*
 * A list cell renderer that, when its combo box is a ChoiceBox, draws each entry with the text the
 * box gives for it, and otherwise draws the entry as the default renderer does.
 */
package ch.talterio.jfw.renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import ch.talterio.securities.controls.ChoiceBox;

/**
 * Shows the entries of a combo box as its display mode says (see ChoiceBox.getDisplayText).
 */
public class ComboBoxRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    private JComboBox comboBox;

    public ComboBoxRenderer() {
        super();
    }

    public ComboBoxRenderer(JComboBox comboBox) {
        this.comboBox = comboBox;
    }

    public void setComboBox(JComboBox comboBox) {
        this.comboBox = comboBox;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
            boolean focused) {
        // Without a combo box, as after the no-argument constructor until setComboBox is called,
        // the value is drawn unchanged.
        Object shown = comboBox instanceof ChoiceBox ? ((ChoiceBox) comboBox).getDisplayText(value) : value;
        return super.getListCellRendererComponent(list, shown, index, selected, focused);
    }
}
