package ch.talterio.securities;

import static ch.talterio.jfw.widgets.WidgetSupport.text;

import ch.talterio.jfw.swing.DirtyTracker;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The tabs of an entry. Tab titles and tips may be text keys. registerChangeListener makes every
 * change the user makes in a field of any tab mark the dialog dirty.
 */
public class EntryTabbedPane extends JTabbedPane {

    public void addTab(String title, Icon icon, Component component, String tip) {
        super.addTab(text(title), icon, component, text(tip));
    }

    public void addTab(String title, Component component) {
        super.addTab(text(title), component);
    }

    /**
     * Listens to the text fields, check boxes, combos and tables of all tabs. Only a change made
     * while focus is in that component counts, so values the program loads or computes do not.
     */
    public void registerChangeListener(DirtyTracker tracker) {
        for (int i = 0; i < getTabCount(); i++) {
            register(getComponentAt(i), tracker);
        }
    }

    private void register(Component c, final DirtyTracker tracker) {
        if (c instanceof JTextComponent) {
            final JTextComponent text = (JTextComponent) c;
            text.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    mark(text, tracker);
                }

                public void removeUpdate(DocumentEvent e) {
                    mark(text, tracker);
                }

                public void changedUpdate(DocumentEvent e) {
                }
            });
        } else if (c instanceof AbstractButton) {
            final AbstractButton button = (AbstractButton) c;
            button.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    mark(button, tracker);
                }
            });
        } else if (c instanceof JComboBox) {
            final JComboBox combo = (JComboBox) c;
            combo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    mark(combo, tracker);
                }
            });
            return;
        } else if (c instanceof JTable) {
            final JTable table = (JTable) c;
            // An edit ends when the table drops its cell editor; the edited value is then stored.
            table.addPropertyChangeListener("tableCellEditor", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    if (e.getNewValue() == null) {
                        mark(table, tracker);
                    }
                }
            });
            return;
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                register(children[i], tracker);
            }
        }
    }

    private static void mark(Component c, DirtyTracker tracker) {
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (focus != null && (focus == c || SwingUtilities.isDescendingFrom(focus, c))) {
            tracker.markDirty();
        }
    }
}
