package ch.talterio.jfw.handler;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import ch.talterio.securities.controls.ChoiceBox;

/**
 * Typing on a code combo selects an entry: the characters typed in a row (a pause of a second
 * starts anew) are matched against the start of the entries' codes and names, as the combo's
 * selection mode says. Nothing is selected before the combo's minimum length is typed, and no
 * more than its maximum length counts.
 */
public class ComboHandler implements JComboBox.KeySelectionManager {

    private static final long PAUSE = 1000;

    private final ChoiceBox comboBox;
    private String typed = "";
    private long last;

    public ComboHandler(ChoiceBox comboBox) {
        this.comboBox = comboBox;
    }

    public int selectionForKey(char key, ComboBoxModel model) {
        long now = System.currentTimeMillis();
        if (now - last > PAUSE) {
            typed = "";
        }
        last = now;
        if (comboBox.getMaxLength() > 0 && typed.length() >= comboBox.getMaxLength()) {
            typed = "";
        }
        typed += Character.toLowerCase(key);
        if (typed.length() < comboBox.getMinLength()) {
            return -1;
        }
        int mode = comboBox.getSelectionMode();
        for (int i = 0; i < model.getSize(); i++) {
            Object entry = model.getElementAt(i);
            String code = ChoiceBox.codeOf(entry);
            String name = ChoiceBox.nameOf(entry);
            if ((mode & ChoiceBox.BY_CODE) != 0 && code != null && code.toLowerCase().startsWith(typed)) {
                return i;
            }
            if ((mode & ChoiceBox.BY_NAME) != 0 && name != null && name.toLowerCase().startsWith(typed)) {
                return i;
            }
        }
        return -1;
    }
}
