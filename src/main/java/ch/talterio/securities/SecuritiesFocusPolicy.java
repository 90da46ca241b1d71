package ch.talterio.securities;

import java.awt.Component;
import java.awt.Container;

import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.text.JTextComponent;

/**
 * Focus order of the entry dialog: layout order. The default component is the first editable
 * text field, else the first focusable component, else the dialog itself (never null).
 */
public class SecuritiesFocusPolicy extends LayoutFocusTraversalPolicy {

    public Component getDefaultComponent(Container root) {
        Component first = getFirstComponent(root);
        Component c = first;
        while (c != null) {
            if (c instanceof JTextComponent && ((JTextComponent) c).isEditable()) {
                return c;
            }
            c = getComponentAfter(root, c);
            if (c == first) {
                break;
            }
        }
        return first != null ? first : root;
    }
}
