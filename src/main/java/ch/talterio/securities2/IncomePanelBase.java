package ch.talterio.securities2;

import ch.talterio.I.D.TableLayout;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.TableField;
import ch.talterio.jfw.action.ActionFactory;
import ch.talterio.jfw.components.Button;
import ch.talterio.jfw.components.InputField;
import ch.talterio.jfw.mask.MaskPanel;
import ch.talterio.jfw.tools.ValueHolder;
import ch.talterio.jfw.ui.PushButton;
import ch.talterio.jfw.widgets.BasePanel;
import ch.talterio.jfw.widgets.FieldLabel;
import ch.talterio.jfw.widgets.ScrollPane;
import ch.talterio.jfw.widgets.Sizes;
import ch.talterio.jfw.widgets.WidgetSupport;
import ch.talterio.securities.actions.AddEntryAction;
import ch.talterio.securities.actions.DeleteEntryAction;
import ch.talterio.securities.actions.SecurityEntryListener;
import ch.talterio.securities.controls.ChoiceBox;
import ch.talterio.securities.table.SecuritiesTable;
import ch.talterio.securities.table.SecuritiesTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

/**
 * The income rows of an entry: a header with "Unterliegt" (choice) and "Verbucht" (amount) on the
 * left and the buttons that add and delete a row on the right, the table of rows below. The
 * subclass chooses the table layout and binds the header fields.
 */
public class IncomePanelBase extends MaskPanel implements SecurityEntryListener {

    private static final long serialVersionUID = 1L;

    private FieldLabel unterliegtLabel;
    private ChoiceBox unterliegtField;
    private FieldLabel verbuchtLabel;
    private InputField verbuchtField;
    private Button addButton;
    private Button deleteButton;
    private TablePanel tablePanel;

    public IncomePanelBase(String title) {
        setBorder(BorderFactory.createTitledBorder(WidgetSupport.text(title)));
        setOpaque(false);
        setLayout(new BorderLayout(0, 5));
        BasePanel header = new BasePanel(new BorderLayout());
        header.setOpaque(false);
        BasePanel values = new BasePanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        values.setOpaque(false);
        values.add(getUnterliegtLabel());
        values.add(getUnterliegtField());
        values.add(getVerbuchtLabel());
        values.add(getVerbuchtField());
        BasePanel buttons = new BasePanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        buttons.setOpaque(false);
        buttons.add(getAddButton());
        buttons.add(getDeleteButton());
        header.add(values, BorderLayout.WEST);
        header.add(buttons, BorderLayout.EAST);
        add(header, BorderLayout.NORTH);
        add(getTablePanel(), BorderLayout.CENTER);
    }

    public IncomePanelBase() {
        this("_Wertschrift.Ertraege");
    }

    /** The caption of "Unterliegt". */
    public FieldLabel getUnterliegtLabel() {
        if (unterliegtLabel == null) {
            unterliegtLabel = new FieldLabel();
            unterliegtLabel.setText("_Ertrag.Unterliegt");
            unterliegtLabel.setLabelFor(getUnterliegtField());
        }
        return unterliegtLabel;
    }

    /** "Unterliegt": the tax instance the income is subject to. */
    public ChoiceBox getUnterliegtField() {
        if (unterliegtField == null) {
            unterliegtField = new ChoiceBox();
        }
        return unterliegtField;
    }

    /** The caption of "Verbucht". */
    public FieldLabel getVerbuchtLabel() {
        if (verbuchtLabel == null) {
            verbuchtLabel = new FieldLabel();
            verbuchtLabel.setText("_Ertrag.VerbuchtCHF");
            verbuchtLabel.setLabelFor(getVerbuchtField());
        }
        return verbuchtLabel;
    }

    /** "Verbucht": the income booked, in CHF. */
    public InputField getVerbuchtField() {
        if (verbuchtField == null) {
            verbuchtField = new InputField();
            verbuchtField.setHorizontalAlignment(SwingConstants.RIGHT);
            verbuchtField.setPreferredSize(Sizes.forColumns(verbuchtField, 15));
        }
        return verbuchtField;
    }

    private Button getAddButton() {
        if (addButton == null) {
            addButton = createButton(AddEntryAction.class);
        }
        return addButton;
    }

    private Button getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = createButton(DeleteEntryAction.class);
        }
        return deleteButton;
    }

    /** A row button with the action of the class on this panel, built as SecurityIncomePanel builds its own. */
    private Button createButton(Class action) {
        Button button = new Button();
        button.setAction(ActionFactory.create(action, new Object[] { this }));
        button.setMargin(new Insets(2, 2, 0, 2));
        button.setFocusable(false);
        return button;
    }

    /** The button that adds a row. */
    public PushButton getAddRowButton() {
        return getAddButton();
    }

    /** The button that deletes the selected row. */
    public PushButton getDeleteRowButton() {
        return getDeleteButton();
    }

    public TablePanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new TablePanel();
        }
        return tablePanel;
    }

    /** Adds a row to the entry's grid of the table. */
    public void onAdd() {
        TableField grid = getTablePanel().getModel().getTableInfo();
        if (grid != null) {
            grid.addRow();
            getTablePanel().getTableController().updateRows();
            updateView();
        }
    }

    /** Deletes the selected row from the entry's grid of the table. */
    public void onDelete() {
        TableField grid = getTablePanel().getModel().getTableInfo();
        int row = getTablePanel().getTable().getSelectedRow();
        if (grid != null && row >= 0) {
            getTablePanel().getTable().stopEditing();
            grid.removeRow(row);
            getTablePanel().getTableController().updateRows();
            updateView();
        }
    }

    /** Hook for a change of the rows; the subclass redraws. */
    protected void updateView() {
    }

    /** The table of rows, scrolled. */
    public static class TablePanel extends ScrollPane {

        private static final long serialVersionUID = 1L;

        private final Table table = new Table();
        private final TableController controller = new TableController(table);

        TablePanel() {
            setOpaque(false);
            setPreferredSize(new Dimension(0, 120));
            setViewportView(table);
            getViewport().setBackground(Color.WHITE);
        }

        public Table getTable() {
            return table;
        }

        public TableController getTableController() {
            return controller;
        }

        SecuritiesTableModel getModel() {
            return (SecuritiesTableModel) table.getModel();
        }

        /** Shows the rows through the model; the columns are named by the layout's header keys. */
        public void setTableModel(SecuritiesTableModel model) {
            if (table.isEditing()) {
                table.getCellEditor().cancelCellEditing();
            }
            table.setModel(model);
            TableLayout layout = model.getLayout();
            if (layout == null) {
                return;
            }
            for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
                TableColumn column = table.getColumnModel().getColumn(i);
                column.setIdentifier(layout.getColumnKeys()[i]);
                column.setPreferredWidth(layout.getPreferredWidths()[i] * 4);
            }
        }
    }

    /** The table of an entry's rows with the cell edit ended or checked on request. */
    public static class Table extends SecuritiesTable {

        private static final long serialVersionUID = 1L;

        /** Takes the value being typed over into its cell. */
        public void stopEditing() {
            if (isEditing()) {
                getCellEditor().stopCellEditing();
            }
        }

        /** Whether the cell's field accepts the value being typed. */
        public boolean validateEdit() {
            if (!isEditing()) {
                return true;
            }
            Field f = ((SecuritiesTableModel) getModel()).getRowAt(getEditingRow())
                    .getField(getEditingRow(), getEditingColumn());
            return f == null || f.validate(new ValueHolder(getCellEditor().getCellEditorValue()));
        }
    }

    /** Keeps the table in step with the rows of the entry's grid. */
    public static class TableController {

        private final Table table;
        private final ModelHolder holder = new ModelHolder();
        private int rowCount = -1;

        TableController(Table table) {
            this.table = table;
        }

        public ModelHolder getModelHolder() {
            return holder;
        }

        /** Redraws the rows; a changed number of rows redraws the whole table. */
        public void updateRows() {
            SecuritiesTableModel model = (SecuritiesTableModel) table.getModel();
            int count = model.getRowCount();
            if (count != rowCount || count == 0) {
                model.fireTableDataChanged();
            } else {
                model.fireTableRowsUpdated(0, count - 1);
            }
            rowCount = count;
        }

        /** The rows of the table's grid. */
        public class ModelHolder {

            /** Drops the edit in progress and shows the rows as they are stored. */
            public void refresh() {
                table.clear();
                rowCount = -1;
            }

            /** Removes every row from the grid. */
            public void clear() {
                TableField grid = ((SecuritiesTableModel) table.getModel()).getTableInfo();
                if (grid != null && grid.getRowCount() > 0) {
                    grid.removeAllRows();
                }
                updateRows();
            }
        }
    }
}
