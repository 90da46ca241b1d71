package ch.talterio.jfw.support;

import javax.swing.ComboBoxModel;

import ch.talterio.securities.controls.ChoiceBox;

/**
 * Lets the user type into a choice box: the typed text stands for the entry whose code or name it
 * is (case ignored).
 */
public class ComboEditorSupport {

    private final ChoiceBox comboBox;

    public ComboEditorSupport(ChoiceBox comboBox) {
        this.comboBox = comboBox;
    }

    /** The entry the typed text names, or null. */
    public Object resolve(String text) {
        String t = text.trim();
        ComboBoxModel model = comboBox.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            Object entry = model.getElementAt(i);
            if (t.equalsIgnoreCase(ChoiceBox.codeOf(entry)) || t.equalsIgnoreCase(ChoiceBox.nameOf(entry))) {
                return entry;
            }
        }
        return null;
    }
}
