package ch.talterio.jfw.widgets;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JToggleButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import ch.talterio.jfw.Texts;

/**
 * The behaviour every widget shares. Codes: 0 editable, 1 read-only (the value comes from the
 * Kursliste), 2 locked, 3 hidden, 4 not applicable (locked). A higher code never allows more input,
 * so callers raise a code with max(). resetBehavior returns to the code set by setDefaultBehavior
 * (0 until one is set); setting the default applies it at once.
 * A bound data field may lock the widget further (see setFieldBehavior).
 */
public class WidgetSupport {

    public static final int EDITABLE = 0;
    public static final int READ_ONLY = 1;
    public static final int LOCKED = 2;
    public static final int HIDDEN = 3;
    public static final int NOT_APPLICABLE = 4;

    private final JComponent component;
    private int behavior;
    private int defaultBehavior;
    private int fieldBehavior;

    public WidgetSupport(JComponent component) {
        this.component = component;
    }

    /** A text given as a "_Group.Name" key is looked up; any other text is shown as it is. */
    public static String text(String keyOrText) {
        if (keyOrText != null && keyOrText.startsWith("_")) {
            return Texts.getInstance().getText(keyOrText);
        }
        return keyOrText;
    }

    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
        apply();
    }

    public void setDefaultBehavior(int behavior) {
        this.defaultBehavior = behavior;
        setBehavior(behavior);
    }

    public void resetBehavior() {
        setBehavior(defaultBehavior);
    }

    /** The lowest code the bound field allows (0 when it takes input, 2 when it is locked). */
    public void setFieldBehavior(int behavior) {
        this.fieldBehavior = behavior;
        apply();
    }

    /** The code in effect: the widget's own one, raised to what the bound field allows. */
    public int getEffectiveBehavior() {
        return Math.max(behavior, fieldBehavior);
    }

    /** True while the user may change the value. */
    public boolean isEditable() {
        return getEffectiveBehavior() == EDITABLE;
    }

    private void apply() {
        int b = getEffectiveBehavior();
        component.setVisible(b != HIDDEN);
        if (component instanceof JTextComponent) {
            // Read-only text stays enabled, so it can still be selected and copied.
            ((JTextComponent) component).setEditable(b == EDITABLE);
            component.setEnabled(b <= READ_ONLY);
        } else if (component instanceof JComboBox || component instanceof JToggleButton) {
            component.setEnabled(b == EDITABLE);
        } else if (component instanceof AbstractButton) {
            // A push button has no value: read-only leaves it usable (the category links).
            component.setEnabled(b <= READ_ONLY);
        }
    }
}
