/*
 * Abstract edit page for an income list, with a header that shows a booked amount, a checkbox and
 * add/delete buttons above an IncomeListPanel table. Each widget is built on first request by its
 * getter, which keeps the instance in a field that starts as null, so later calls return the same
 * object. Building the layout in the constructor triggers the whole chain of getters. The add and
 * delete buttons get actions created with this page as argument, and the onAdd and onDelete
 * callbacks change the table and then call the subclass hook updateView. Ticking or clearing the
 * checkbox marks the page dirty.
 */
package ch.talterio.securities2;

import ch.talterio.jfw.action.ActionFactory;
import ch.talterio.jfw.components.Button;
import ch.talterio.jfw.ui.CheckBox;
import ch.talterio.jfw.components.ComponentSizes;
import ch.talterio.jfw.components.EditPage;
import ch.talterio.jfw.components.InputField;
import ch.talterio.jfw.components.Label;
import ch.talterio.jfw.components.Panel;
import ch.talterio.securities.IncomeListPanel;
import ch.talterio.securities.actions.AddEntryAction;
import ch.talterio.securities.actions.DeleteEntryAction;
import ch.talterio.securities.actions.SecurityEntryListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public abstract class SecurityIncomePanel extends EditPage implements SecurityEntryListener {
	/**
	 * Each widget field below stays null until its getter first runs, and the getters are the only
	 * place that assigns them.
	 */
	private Panel headerPanel = null;
	private Panel buttonPanel = null;
	private IncomeListPanel contentPanel = null;
	private Button addButton = null;
	private Button deleteButton = null;
	private Panel valuePanel = null;
	private Label verbuchtLabel = null;
	private InputField verbuchtField = null;
	private Label unterliegtLabel = null;
	private CheckBox unterliegtCheckBox = null;
	
	/**
	 * Runs after every row added or deleted through onAdd or onDelete, so a subclass can refresh
	 * whatever depends on the table rows.
	 */
	protected abstract void updateView();

	/**
	 * Protected so that subclasses reach the table. The same instance is placed in the centre of
	 * the layout.
	 */
	protected IncomeListPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new IncomeListPanel();
			contentPanel.setOpaque(false);
		}
		return contentPanel;
	}

	/**
	 * The layout is built inside this constructor, so the getters run before any subclass
	 * constructor body and cannot yet see fields a subclass sets there.
	 */
	public SecurityIncomePanel(String resourceName) {
		super(resourceName);
		layoutComponents();
	}

	/**
	 * This is the default constructor
	 */
	public SecurityIncomePanel() {
		this("_Wertschrift.Ertraege");
	}

	/**
	 * This method layouts all the components of this panel
	 */
	private void layoutComponents() {
		// The header sits at the top at its preferred height, and the table fills the remaining
		// space in the centre.
		this.setLayout(new BorderLayout());
		this.add(getHeaderPanel(), BorderLayout.NORTH);
		this.add(getContentPanel(), BorderLayout.CENTER);
	}

	/**
	 * This method returns the panel that contains Button and display of
	 * calculated totals.
	 * 
	 * @return UI Panel
	 */
	private Panel getHeaderPanel() {
		if (headerPanel == null) {
			headerPanel = new Panel();
			headerPanel.setOpaque(false);
			headerPanel.setLayout(new BorderLayout());
			// Buttons go to the right edge and the booked amount and checkbox to the left edge of
			// the header.
			headerPanel.add(getButtonPanel(), BorderLayout.EAST);
			headerPanel.add(getValuePanel(), BorderLayout.WEST);
		}
		return headerPanel;
	}

	/**
	 * This method returns the new line panel
	 */
	private Panel getButtonPanel() {
		if (buttonPanel == null) {
			FlowLayout fl = new FlowLayout();
			// A horizontal gap of zero puts the add and delete buttons directly next to each
			// other.
			fl.setHgap(0);
			buttonPanel = new Panel();
			buttonPanel.setLayout(fl);
			buttonPanel.setOpaque(false);
			buttonPanel.add(getAddButton(), null);
			buttonPanel.add(getDeleteButton(), null);
		}
		return buttonPanel;
	}

	protected Button getAddButton() {
		if (addButton == null) {
			addButton = new Button();
			// The page itself is the only element of the argument array handed to the action
			// factory.
			addButton.setAction(ActionFactory.create(AddEntryAction.class, new Object[] { this }));
			addButton.setHorizontalTextPosition(SwingConstants.CENTER);
			addButton.setMargin(new Insets(2, 2, 0, 2));
			// A non-focusable button does not take keyboard focus when clicked, so focus stays
			// where it was, for example in the table.
			addButton.setFocusable(false);
		}
		return addButton;
	}

	/**
	 * This method returns the delete button
	 */
	protected Button getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new Button();
			deleteButton.setAction(ActionFactory.create(DeleteEntryAction.class, new Object[] { this }));
			deleteButton.setMargin(new Insets(2, 2, 0, 2));
			deleteButton.setFocusable(false);
		}
		return deleteButton;
	}

	public void onAdd() {
		// The row goes into the table model first, so updateView already sees the new row.
		getContentPanel().getTable().getTableModel().addRow();
		updateView();
	}

	public void onDelete() {
		// updateView runs after the delete call whether or not a row was removed.
		getContentPanel().deleteSelectedRow();
		updateView();
	}

	private Panel getValuePanel() {
		if (valuePanel == null) {
			valuePanel = new Panel();
			valuePanel.setOpaque(false);
			valuePanel.add(getVerbuchtLabel(), null);
			valuePanel.add(getVerbuchtField(), null);
			valuePanel.add(getUnterliegtLabel(), null);
			valuePanel.add(getUnterliegtCheckBox(), null);
		}
		return valuePanel;
	}

	protected ch.talterio.jfw.components.AbstractLabel getVerbuchtLabel() {
		if (verbuchtLabel == null) {
			verbuchtLabel = new Label();
			verbuchtLabel.setText("_Ertrag.VerbuchtCHF");
			// Calling getVerbuchtField here builds the field if it does not exist yet, so label
			// and field are linked in either creation order.
			verbuchtLabel.setLabelFor(getVerbuchtField());
		}
		return verbuchtLabel;
	}

	protected InputField getVerbuchtField() {
		if (verbuchtField == null) {
			verbuchtField = new InputField();
			// By this point verbuchtField is already assigned, so the inner getVerbuchtField call
			// returns this same new field rather than recursing. The preferred size is then
			// computed for 15 columns of that field.
			verbuchtField.setPreferredSize(ComponentSizes.forColumns(getVerbuchtField(), 15));
			// Right alignment lines the amount up to the right edge of the field.
			verbuchtField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		}
		return verbuchtField;
	}

	protected ch.talterio.jfw.components.AbstractLabel getUnterliegtLabel() {
		if (unterliegtLabel == null) {
			unterliegtLabel = new Label();
			unterliegtLabel.setText("_Ertrag.Unterliegt");
			unterliegtLabel.setLabelFor(getUnterliegtCheckBox());
		}
		return unterliegtLabel;
	}

	protected CheckBox getUnterliegtCheckBox() {
		if (unterliegtCheckBox == null) {
			unterliegtCheckBox = new CheckBox() {
				// Ticking and clearing the box both mark the page dirty.
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED || e.getStateChange() == ItemEvent.DESELECTED) {
						setDirty(true);
					}
				}
			};
		}
		return unterliegtCheckBox;
	}

}
