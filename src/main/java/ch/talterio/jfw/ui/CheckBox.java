package ch.talterio.jfw.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

import ch.talterio.jastine.format.BooleanFormatter;
import ch.talterio.jastine.ui.CheckBoxDecorator;
import ch.talterio.jfw.binding.BindingComponent;
import ch.talterio.jfw.binding.FieldAdapter;
import ch.talterio.jfw.handler.CheckBoxHandler;
import ch.talterio.jfw.renderer.CheckBoxRenderer;
import ch.talterio.jfw.swing.BehaviorField;
import ch.talterio.jfw.widgets.ValueConverter;
import ch.talterio.jfw.widgets.WidgetSupport;

/**
 * The check box of the widget kit. Bound to a flag of the data tree, it shows the flag and hands a
 * click to the field at once; a selection the program sets is handed over by commitSelection().
 * It hears its own state changes through itemStateChanged, which subclasses may override.
 */
public class CheckBox extends JCheckBox implements ItemListener, BehaviorField, BindingComponent {

    private static final long serialVersionUID = 1L;

    // No initialisers: JCheckBox's constructor calls setText before they would run.
    private WidgetSupport support;
    private FieldAdapter adapter;
    private ValueConverter formatter;

    public CheckBox() {
        this(null);
    }

    public CheckBox(String text) {
        super(text);
        formatter = new BooleanFormatter();
        addItemListener(this);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                commitSelection();
            }
        });
    }

    public void setText(String text) {
        super.setText(WidgetSupport.text(text));
    }

    public void itemStateChanged(ItemEvent e) {
    }

    public void setFormatter(ValueConverter formatter) {
        this.formatter = formatter;
        if (getAdapter().isBound()) {
            getAdapter().refresh();
        }
    }

    public void setCheckBoxDecorator(CheckBoxDecorator decorator) {
        decorator.decorate(this);
    }

    public void installCheckRenderer(CheckBoxRenderer renderer) {
        renderer.decorate(this);
    }

    public void addCheckBoxHandler(CheckBoxHandler handler) {
        addKeyListener(handler);
    }

    // ---- behaviour ----------------------------------------------------------------------------

    public WidgetSupport getSupport() {
        if (support == null) {
            support = new WidgetSupport(this);
        }
        return support;
    }

    // ---- binding ------------------------------------------------------------------------------

    public FieldAdapter getAdapter() {
        if (adapter == null) {
            adapter = new FieldAdapter(this);
        }
        return adapter;
    }

    public void showValue(Object value) {
        setSelected(value != null && Boolean.TRUE.equals(formatter.toDisplay(value)));
    }

    public Object getInputValue() {
        return formatter.fromDisplay(Boolean.valueOf(isSelected()));
    }

    /** Hands the shown selection to the bound field; false when the field rejected it. */
    public boolean commitSelection() {
        if (!getAdapter().isBound() || !getSupport().isEditable()) {
            return true;
        }
        return getAdapter().commit();
    }

    public boolean commitValue() {
        return commitSelection();
    }
}
