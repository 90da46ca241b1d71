package ch.talterio.securities.controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

import ch.talterio.jastine.field.FieldHandler;
import ch.talterio.jastine.format.ComboFormatter;
import ch.talterio.jastine.helper.NoRestriction;
import ch.talterio.jastine.ui.ComboDecorator;
import ch.talterio.jfw.binding.BindingComponent;
import ch.talterio.jfw.binding.FieldAdapter;
import ch.talterio.jfw.format.ValueFormatter;
import ch.talterio.jfw.handler.ComboHandler;
import ch.talterio.jfw.input.InputLock;
import ch.talterio.jfw.model.ComboModel;
import ch.talterio.jfw.model.ListEntry;
import ch.talterio.jfw.renderer.ComboBoxRenderer;
import ch.talterio.jfw.support.ComboEditorSupport;
import ch.talterio.jfw.swing.BehaviorField;
import ch.talterio.jfw.widgets.ValueConverter;
import ch.talterio.jfw.widgets.WidgetSupport;

/**
 * The code combo of the widget kit. Its entries come from a code list; bound to a path of the data
 * tree, it shows the entry that stands for the field's value (the formatter says which, by
 * default the entry's number) and hands the entry the user chooses to the field.
 * Entries are shown by name, by code, or by both (display mode); typing selects an entry by its
 * code or name (selection mode, see ComboHandler).
 */
public class ChoiceBox extends JComboBox implements BehaviorField, BindingComponent {

    private static final long serialVersionUID = 1L;

    /** Display and selection modes: by name, by code, or both. */
    public static final int BY_NAME = 1;
    public static final int BY_CODE = 2;
    public static final int BY_CODE_AND_NAME = 3;

    private final WidgetSupport support = new WidgetSupport(this);
    private FieldAdapter adapter = new FieldAdapter(this);
    private InputLock lock = new InputLock(this);
    private ValueConverter formatter = new ComboFormatter();
    private NoRestriction restriction;
    private ComboEditorSupport editorSupport;
    private int displayMode = BY_NAME;
    private int selectionMode = BY_CODE_AND_NAME;
    private int minLength;
    private int maxLength;
    private int codeColumns;

    public ChoiceBox() {
        super();
        setRenderer(new ComboBoxRenderer(this));
        setKeySelectionManager(new ComboHandler(this));
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                commit();
            }
        });
    }

    // ---- entries and their display ------------------------------------------------------------

    public void setEntries(ComboBoxModel model) {
        lock.lock();
        try {
            setModel(model);
        } finally {
            lock.unlock();
        }
        if (adapter.isBound()) {
            refresh();
        }
    }

    public void setListModel(ComboBoxModel model) {
        setEntries(model);
    }

    public void setChoiceModel(ComboBoxModel model) {
        setEntries(model);
    }

    public void setComboModel(ComboBoxModel model) {
        setEntries(model);
    }

    /** The short code of an entry (its code, else its number), or null. */
    public static String codeOf(Object entry) {
        if (entry instanceof ch.talterio.jfw.list.CodeEntry) {
            ch.talterio.jfw.list.CodeEntry e = (ch.talterio.jfw.list.CodeEntry) entry;
            return e.getCode() != null ? e.getCode() : String.valueOf(e.getNumber());
        }
        if (entry instanceof ch.talterio.jfw.codes.CodeEntry) {
            return String.valueOf(((ch.talterio.jfw.codes.CodeEntry) entry).getCode());
        }
        return null;
    }

    /** The name of an entry. */
    public static String nameOf(Object entry) {
        if (entry instanceof ListEntry) {
            return ((ListEntry) entry).getName();
        }
        return entry == null ? null : entry.toString();
    }

    /** The text an entry is shown by, as the display mode says. */
    public String getDisplayText(Object entry) {
        String code = codeOf(entry);
        String name = nameOf(entry);
        if (code == null || displayMode == BY_NAME) {
            return name;
        }
        if (displayMode == BY_CODE || name == null) {
            return code;
        }
        StringBuilder s = new StringBuilder(code);
        do {
            s.append(' ');
        } while (s.length() <= codeColumns);
        return s.append(name).toString();
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
        repaint();
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int mode) {
        this.selectionMode = mode;
    }

    /** The width of the code column in characters; setting it shows code and name. */
    public void setCodeColumns(int columns) {
        this.codeColumns = columns;
        setDisplayMode(BY_CODE_AND_NAME);
    }

    public void setColumns(int columns) {
        setCodeColumns(columns);
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int length) {
        this.minLength = length;
    }

    public void setMinimumLength(int length) {
        setMinLength(length);
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int length) {
        this.maxLength = length;
    }

    public void setMaximumLength(int length) {
        setMaxLength(length);
    }

    public void setCodeLength(int length) {
        setMaxLength(length);
    }

    public void setRenderer(ListCellRenderer renderer) {
        if (renderer instanceof ComboBoxRenderer) {
            ((ComboBoxRenderer) renderer).setComboBox(this);
        }
        super.setRenderer(renderer);
    }

    public void installRenderer(ComboBoxRenderer renderer) {
        setRenderer(renderer);
    }

    public void setComboDecorator(ComboDecorator decorator) {
        setRenderer(decorator);
    }

    public void addComboHandler(ComboHandler handler) {
        setKeySelectionManager(handler);
    }

    /** Lets the user type a code or name into the box. */
    public void setEditorSupport(ComboEditorSupport support) {
        this.editorSupport = support;
        setEditable(support != null);
    }

    /** A formatter that knows the entries (code table, currencies) also gives them to the box. */
    public void setFormatter(ValueConverter formatter) {
        this.formatter = formatter;
        if (formatter instanceof ValueFormatter) {
            setEntries(new ComboModel(((ValueFormatter) formatter).getEntries()));
        }
        if (adapter.isBound()) {
            refresh();
        }
    }

    public void setRestriction(NoRestriction restriction) {
        this.restriction = restriction;
    }

    public void setLock(InputLock lock) {
        this.lock = lock;
    }

    /** The lock that keeps the box from writing while the program changes the selection. */
    public InputLock getLock() {
        return lock;
    }

    // ---- behaviour ----------------------------------------------------------------------------

    public WidgetSupport getSupport() {
        return support;
    }

    // ---- binding ------------------------------------------------------------------------------

    public FieldAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(FieldAdapter adapter) {
        this.adapter = adapter;
    }

    public void setHandler(FieldHandler handler) {
        adapter.setHandler(handler);
    }

    /** Selects the entry that stands for the value; none when no entry does. */
    public void showValue(Object value) {
        lock.lock();
        try {
            int index = -1;
            if (value != null) {
                Object shown = formatter.toDisplay(value);
                for (int i = 0; i < getItemCount() && index < 0; i++) {
                    Object entry = getItemAt(i);
                    if (entry.equals(shown) || value.equals(formatter.fromDisplay(entry))) {
                        index = i;
                    }
                }
            }
            setSelectedIndex(index);
        } finally {
            lock.unlock();
        }
    }

    /** The value of the chosen entry, or null. */
    public Object getInputValue() {
        Object entry = getSelectedItem();
        if (entry instanceof String && editorSupport != null) {
            entry = editorSupport.resolve((String) entry);
        }
        return entry == null ? null : formatter.fromDisplay(entry);
    }

    /**
     * Hands the chosen entry to the bound field, unless the program is changing the selection.
     * An entry the restriction does not allow is not taken, and the field's value is shown again.
     */
    public boolean commit() {
        if (lock.isLocked() || !adapter.isBound() || !support.isEditable()) {
            return true;
        }
        if (restriction != null && !restriction.accepts(getSelectedItem())) {
            refresh();
            return false;
        }
        return adapter.commit();
    }
}
