package ch.talterio.jfw.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.Document;

import ch.talterio.jastine.fields.DateField;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jastine.util.NumberFormatter;
import ch.talterio.jfw.binding.BindingComponent;
import ch.talterio.jfw.binding.FieldAdapter;
import ch.talterio.jfw.swing.BehaviorField;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.ui.InfoBalloon;

/**
 * The text field of the widget kit. Bound to a path of the data tree, it shows the field's value
 * (through the converter, if one is set) and hands what the user typed to the field when the
 * input is finished: Enter, leaving the field, or commit(). A value the field rejects is not
 * stored and stays in the field for correction.
 */
public class FormTextField extends JTextField implements BehaviorField, BindingComponent {

    private static final long serialVersionUID = 1L;

    /** The input value of a text that the bound field cannot take at all. */
    public static final Object INVALID = new Object();

    private final WidgetSupport support = new WidgetSupport(this);
    private FieldAdapter adapter = new FieldAdapter(this);
    private ValueConverter converter;
    private String shownText = "";

    public FormTextField() {
        super();
        init();
    }

    public FormTextField(Document document) {
        super(document, null, 0);
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                commit();
            }
        });
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                commit();
            }
        });
    }

    // ---- behaviour ----------------------------------------------------------------------------

    public WidgetSupport getSupport() {
        return support;
    }

    /** Sets the behaviour a restored field takes, and applies it. */
    public void applyState(int behavior) {
        setDefaultBehavior(behavior);
    }

    // ---- binding ------------------------------------------------------------------------------

    public FieldAdapter getAdapter() {
        return adapter;
    }

    public RowRecord getTree() {
        return adapter.getTree();
    }

    public void setConverter(ValueConverter converter) {
        this.converter = converter;
        if (adapter.isBound()) {
            refresh();
        }
    }

    public void showValue(Object value) {
        String text;
        if (value == null) {
            text = "";
        } else if (converter != null) {
            text = String.valueOf(converter.toDisplay(value));
        } else {
            Field f = getField();
            text = f != null ? f.getDisplayText() : value.toString();
        }
        shownText = text;
        super.setText(text);
    }

    /**
     * The typed text as the bound field takes it: through the converter if one is set, else a
     * number for a number field and a date for a date field; null when empty. Text that is no
     * number or date there gives INVALID.
     */
    public Object getInputValue() {
        String text = getText().trim();
        if (text.length() == 0) {
            return null;
        }
        if (converter != null) {
            return converter.fromDisplay(text);
        }
        Field f = getField();
        if (f instanceof NumberField) {
            Double d = NumberFormatter.parse(text);
            return d != null ? d : INVALID;
        }
        if (f instanceof DateField) {
            DateValue d = DateValue.parse(text);
            return d != null ? d : INVALID;
        }
        return text;
    }

    /** Shows a text that is already formatted. */
    public void setFormattedText(String text) {
        setText(text);
    }

    /**
     * Hands the typed text to the bound field when it changed and the widget takes input.
     * Returns false when the field rejected it.
     */
    public boolean commit() {
        if (!adapter.isBound() || !support.isEditable() || adapter.isShowing()
                || getText().equals(shownText)) {
            return true;
        }
        if (getInputValue() == INVALID) {
            InfoBalloon.getInstance().show(this, "_Allgemein.Hinweis", "_Allgemein.UngueltigeEingabe");
            return false;
        }
        return adapter.commit();
    }

    public boolean complete() {
        return commit();
    }

    public boolean completeInput() {
        return commit();
    }
}
