package ch.talterio.securities.components;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextArea;

import ch.talterio.jastine.form.Field;
import ch.talterio.jfw.binding.BindingComponent;
import ch.talterio.jfw.binding.FieldAdapter;
import ch.talterio.jfw.swing.BehaviorField;
import ch.talterio.jfw.widgets.WidgetSupport;

/**
 * The text area of the widget kit: bound to a path of the data tree, it shows the field's text and
 * hands the typed text to the field when the area loses the focus. Multi-line areas wrap at word
 * ends.
 */
public class WrappingTextArea extends JTextArea implements BehaviorField, BindingComponent {

    private static final long serialVersionUID = 1L;

    private final WidgetSupport support = new WidgetSupport(this);
    private final FieldAdapter adapter = new FieldAdapter(this);
    private String shownText = "";

    public WrappingTextArea() {
        super();
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                commit();
            }
        });
    }

    public WidgetSupport getSupport() {
        return support;
    }

    public FieldAdapter getAdapter() {
        return adapter;
    }

    public void setMultiLine(boolean multiLine) {
        setLineWrap(multiLine);
        setWrapStyleWord(multiLine);
    }

    public void showValue(Object value) {
        Field f = getField();
        shownText = value == null ? "" : (f != null ? f.getDisplayText() : value.toString());
        super.setText(shownText);
    }

    public Object getInputValue() {
        String text = getText();
        return text.trim().length() == 0 ? null : text;
    }

    /** Hands the typed text to the bound field when it changed; false when the field rejected it. */
    public boolean commit() {
        if (!adapter.isBound() || !support.isEditable() || getText().equals(shownText)) {
            return true;
        }
        return adapter.commit();
    }
}
