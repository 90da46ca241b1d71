/*
 * Searches securities by valor number or by name through the controller's tax rules, lists the
 * hits in a table and hands the hit the user accepts to the search service and the controller.
 * Construction loads the starting valor number and name from the controller's data tree, sets the
 * widgets from the controller's category and starts a search at once if either value is present.
 * Each search runs on its own thread through SearchTask, which disables the buttons and shows a
 * wait box; the hits come back on the event thread into showResults, and a single hit is submitted
 * at once. searchMode, switched by focus on the two input fields, decides which criteria
 * buildCriteria reads, while keyReleased locks one field whenever the other holds text. Accepting
 * goes submit, then acceptSelection, then finish, which may open a follow-up dialog.
 */
package ch.talterio.securities;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.ViewRequest;
import ch.talterio.jastine.ui.TooltipHelper;
import ch.talterio.jastine.form.FieldContainer;
import ch.talterio.jastine.util.NumberFormatter;
import ch.talterio.jfw.MessageBox;
import ch.talterio.jfw.Messages;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.gui.DialogOwner;
import ch.talterio.jfw.gui.DirtyDialog;
import ch.talterio.jfw.components.InputField;
import ch.talterio.jfw.gui.ResultTable;
import ch.talterio.jfw.list.ComboItem;
import ch.talterio.jfw.model.ComboModel;
import ch.talterio.jfw.list.ItemList;
import ch.talterio.kursliste.Bond;
import ch.talterio.kursliste.Derivative;
import ch.talterio.kursliste.Fund;
import ch.talterio.kursliste.NoMatchException;
import ch.talterio.kursliste.SearchCriteria;
import ch.talterio.kursliste.SearchHit;
import ch.talterio.kursliste.Share;
import ch.talterio.securities.rules.HitKind;
import ch.talterio.service.ServiceException;
import ch.talterio.jfw.widgets.WidgetSupport;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;

public class SearchDialog extends BaseDialog implements ListSelectionListener,
		KeyListener, FocusListener {

	/**
	 * Log output goes to this category name, not to the class name, so log settings must use this
	 * name.
	 */
	static final Logger logger = Logger.getLogger("wvgui.SucheDialog");

	/**
	 * valorMode and nameMode are the only two values searchMode takes; buildCriteria, the OK
	 * listener and SearchTask.finish branch on them.
	 */
	private final int valorMode = 0;
	private final int nameMode = 1;
	/**
	 * buildCriteria rejects a search text shorter than this; with 1, only an empty or null text is
	 * rejected.
	 */
	private int minLength = 1;
	private ResultTable resultTable = null;
	/**
	 * showResults clears and refills this list and then fires a data change on resultModel, which
	 * was built with it.
	 */
	private ArrayList results = new ArrayList();
	private ResultTableModel resultModel;
	private int searchMode = valorMode;
	/**
	 * valorNr and searchName hold the starting values from the data tree; restoreFocus reads them
	 * again on every show or hide, not the current field texts.
	 */
	private String valorNr = null;
	private String searchName = null;
	/**
	 * Set true when init fails and by acceptSelection; callers read it through isCancelled.
	 */
	private boolean cancelled = false;
	/**
	 * Starts as the controller's category; configureBehaviors overwrites it with 5 for a new key.
	 * It decides which type checks are preselected, the sharesOnly flag and the no-hit message.
	 */
	private int searchType;
	/**
	 * Keeps the category from opening time; acceptSelection later changes the controller's
	 * category, but finish still reads this copy and acts only when it is 1.
	 */
	private int returnMode;
	/**
	 * The result table's own Enter action while the dialog is shown; null means nothing is saved.
	 */
	private Object savedEnterBinding;
	private SearchService searchService = null;

	/**
	 * SearchDialog constructor
	 */
	public SearchDialog(DialogOwner owner) {
		super(owner);
		init();
	}

	/**
	 * SearchDialog constructor
	 */
	public SearchDialog(Frame frame) {
		super(frame);
		init();
	}

	/**
	 * SearchDialog constructor
	 */
	public SearchDialog() {
		super();
		init();
	}

	/**
	 * The order matters: the service must exist before acceptSelection can use it, and initialize
	 * loads valorNr and searchName before startInitialSearch reads them. Any exception, such as a
	 * ServiceException from the tax rules, is logged, marks the dialog cancelled, hides it and
	 * destructs it, so callers should check isCancelled.
	 */
	private void init() {
		try {
			searchService = new DefaultSearchService();
			initialize();
			startInitialSearch();
		} catch (Exception e) {
			logger.error("Can not open search dialog: " + e.getMessage());
			cancelled = true;
			setVisible(false);
			destruct();
		}
	}

	/**
	 * valorNr stays null when the data tree has no valor field; searchName may be null too, and
	 * with both null or empty no automatic search runs.
	 */
	private void loadInitialValues() {

		FieldContainer k = (FieldContainer) WertschriftenController
				.getInstance().getDataTree().getField("child(WV0_NValorNr)");

		String s = (String) WertschriftenController.getInstance().getDataTree()
				.getValue("child(WV0_CName)");

		if (k != null) {
			valorNr = k.getText();
		}
		searchName = s;
	}

	/**
	 * Sets the behaviour of the controls for the current mode.
	 */
	protected void configureBehaviors() {
		// For a new key only the share check stays, locked, the bond fields are hidden and
		// searchType becomes 5, so later only shares are preselected and sharesOnly is set. For
		// any category other than 1 or 99 all four checks are locked, so the preselection made
		// from searchType can't be changed.
		if (WertschriftenController.getInstance().isNewKey()) {
			getShareCheck().setBehavior(WidgetSupport.LOCKED);
			getFundCheck().setBehavior(WidgetSupport.HIDDEN);
			getDerivativeCheck().setBehavior(WidgetSupport.HIDDEN);
			getBondCheck().setBehavior(WidgetSupport.HIDDEN);

			getInterestField().setBehavior(WidgetSupport.HIDDEN);
			getIssueDateField().setBehavior(WidgetSupport.HIDDEN);
			getMaturityDateField().setBehavior(WidgetSupport.HIDDEN);
			getNominalField().setBehavior(WidgetSupport.HIDDEN);
			getQuantityField().setBehavior(WidgetSupport.HIDDEN);
			getPriceField().setBehavior(WidgetSupport.HIDDEN);

			searchType = 5;
		} else if (WertschriftenController.getInstance().getCategory() != 1
				&& WertschriftenController.getInstance().getCategory() != 99) {
			getShareCheck().setBehavior(WidgetSupport.LOCKED);
			getFundCheck().setBehavior(WidgetSupport.LOCKED);
			getDerivativeCheck().setBehavior(WidgetSupport.LOCKED);
			getBondCheck().setBehavior(WidgetSupport.LOCKED);
		}
	}

	/**
	 * Initializes this dialog.
	 * 
	 * @throws ServiceException
	 *             The initialization of the tax rules service failed.
	 */
	private void initialize() throws ServiceException {
		logger.debug("initialize()");

		// The info field only shows the name of the selected hit.
		getNameInfoField().setBehavior(WidgetSupport.READ_ONLY);

		searchType = WertschriftenController.getInstance().getCategory();
		returnMode = WertschriftenController.getInstance().getCategory();

		// Enter starts a search until hits arrive; showResults then moves the default button to
		// Select.
		getRootPane().setDefaultButton(getOkButton());

		loadInitialValues();

		// Must follow loadInitialValues and precede the listeners; it reads isNewKey to choose the
		// table model.
		setupResultTable();

		// May throw ServiceException, which init catches and treats as a failed open.
		populateCurrencyCombo();

		getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// buildCriteria shows its own message and returns null when the text is too short.
				SearchCriteria g = buildCriteria();
				if (g != null) {
					// The SearchTask constructor runs here on the event thread and disables the
					// buttons before the worker thread starts.
					new Thread(new SearchTask(g)).start();
				} else {

					// Queued so the focus moves back to the field of the current mode after this
					// event has been handled.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (searchMode == nameMode) {
								getNameField().requestFocusInWindow();
							} else {
								getValorNrField().requestFocusInWindow();
							}
						}
					});
				}
			}
		});

		getClearButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				clearFields();
			}
		});

		// Key listeners drive the mutual locking of the two search fields; focusGained and
		// focusLost react only to the search fields and the two date fields.
		getValorNrField().addKeyListener(this);
		getNameField().addKeyListener(this);
		getValorNrField().addFocusListener(this);
		getNameField().addFocusListener(this);
		getCurrencyCombo().addFocusListener(this);
		getInterestField().addFocusListener(this);
		getIssueDateField().addFocusListener(this);
		getMaturityDateField().addFocusListener(this);
		getShareCheck().addFocusListener(this);
		getFundCheck().addFocusListener(this);
		getDerivativeCheck().addFocusListener(this);
		getBondCheck().addFocusListener(this);
		getResultTable().addFocusListener(this);

		// Runs after the fields are set up and may change searchType to 5 before the first search.
		this.configureBehaviors();
		configureTooltips();
		addRemovedHelpers();
	}

	/**
	 * The info field is removed from the shared ToolTipManager so that only the helper, with no
	 * delay, shows its tooltip.
	 */
	private void configureTooltips() {
		TooltipHelper x = new TooltipHelper();
		x.setDelay(0);
		ToolTipManager.sharedInstance().unregisterComponent(getNameInfoField());
		x.attach(getNameInfoField());
	}

	private void startInitialSearch() {
		logger.debug("startInitialSearch()");
		getCurrencyCombo().setSelectedIndex(0);

		// A valor number takes precedence over a name. With neither one, no automatic search runs.
		// Index 0 is the blank entry added by populateCurrencyCombo, so no currency is preselected.
		if (valorNr != null && !(valorNr.equals(""))) {
			setSearchMode(valorMode);
			setValorNrSearchBehavior();
			getValorNrField().setText(valorNr);
		} else {
			if (searchName != null && !(searchName.equals(""))) {
				setSearchMode(nameMode);
				setNameSearchBehavior();
				getNameField().setText(searchName);
			} else {
				return;
			}
		}

		// buildCriteria also clears the table and the other search field; the search starts only
		// when the text passes the length check.
		SearchCriteria g = buildCriteria();
		if (g != null) {
			new Thread(new SearchTask(g)).start();
		}

	}

	/**
	 * Action to perform when a row is selected
	 */
	private void acceptSelection() {
		// Acceptance of the hit is tracked in accepted, and flagged records that the hit was
		// flagged, either by the PaSta message or by checkNationality. The category is set from the
		// hit kind before any check, because the checks below read it.
		SearchHit v = resultModel.getRow(resultTable
				.getSelectedIndex());
		HitKind hk = new HitKind(v);
		int i = hk.getKind();
		WertschriftenController.getInstance().setCategory(i);
		// Type code and nationality feed checkNationality; the PaSta flag and the "(P)" text drive
		// the two prompts below.
		int t = v.getTypeCode();
		String s = v.getNationality();
		boolean paSta = v.isPaSta();
		boolean signP = v.containsText("(P)");
		boolean flagged = false;
		boolean accepted = true;
		// An answer of 0 rejects the hit and closes the dialog through the controller; any other
		// answer leaves it accepted.
		if (HitKind.requiresSignature(i) && signP) {
			int j = MessageBox.showConfirm("Sign (P)", "_Sign.P",
					3,
					2,
					new Object[] { Messages.getInstance().getString("_buttonOk"),
									Messages.getInstance().getString(
											"_Buttons.Ignorieren") }, null);

			if (j == 0) {
				WertschriftenController.getInstance().closeDialog(this);
				accepted = false;
			}
		}

		// Kinds 5 and 6 with the PaSta flag show a message and count as flagged, which skips the
		// nationality check.
		if (paSta) {
			if (i == 5 || i == 6) {

				MessageBox.showMessage("_Allgemein.PaSta","_PaSta.Message.D");
				flagged = true;
			}
			// accepted keeps the answer to the "(P)" box: a rejected hit stays rejected.
		}

		if (!flagged) {
			flagged = WertschriftenController.getInstance().checkNationality(this,
					s, i, t);
		}

		// A flagged hit is rejected only when the controller's context says required; otherwise it
		// can still be accepted.
		if (flagged && WertschriftenController.getInstance().getContext().isRequired()) {
			WertschriftenController.getInstance().closeDialog(this);
			accepted = false;
		}

		// The search service has the last word; false from acceptHit rejects the hit.
		if (accepted) {
			accepted = searchService.acceptHit(v);
		}

		if (accepted && WertschriftenController.getInstance().isIncomeUnknown()) {
			MessageBox.showMessage("_ProgramName",
					WertschriftenController
							.getInstance()
							.getTaxRules()
							.getFormattedName(
									null,
									"(I)").getTitle());
		}
		// A rejection cancels the controller's edit unless the owner is a SecuritiesDialog.
		if (!accepted && !(getOwner() instanceof SecuritiesDialog)) {
			WertschriftenController.getInstance().cancelEdit();
		}
		// The dialog is hidden and closed either way; only an accepted hit reaches finish.
		setVisible(false);
		setCancelled(true);
		close();
		if (!accepted) {
			return;
		} else {
			finish();
		}
	}

	/**
	 * Ok action
	 */
	public boolean onOk() {
		// Always returns true, whether a hit was accepted or not.
		submit();
		return true;
	}

	public boolean onCancel() {
		// Only category 1 undoes anything: the data tree is discarded, the category reset to 0 and
		// the edit cancelled. Other categories close without changes.
		if (WertschriftenController.getInstance().getCategory() == 1) {
			WertschriftenController.getInstance().discardDataTree();
			WertschriftenController.getInstance().setCategory(0);
			WertschriftenController.getInstance().cancelEdit();
		}
		return true;
	}

	private void submit() {
		// With no selected row the user sees a hint and the cancel path runs; double click, OK and
		// the single-hit case all come through here.
		if (resultTable.getSelectedRow() == -1) {
			MessageBox.showMessage("_Allgemein.Hinweis", "_Suche.KeineWertschrift");
			onCancel();
		} else {
			acceptSelection();
		}
	}

	/**
	 * Shows the help dialog.
	 */
	private void showHelp() {
		// Builds the help view request and hands it to the controller.
		ViewRequest request = new ViewRequest(
				"hilfeWertschriften");
		request.add("WA");
		WertschriftenController.getInstance().showView(request);
	}

	/**
	 * Sets the parameters on the result table.
	 */
	private void setupResultTable() {
		resultTable = getResultTable();

		// The model is chosen once. A new key gets ResultTableModel with seven columns, otherwise
		// NameTableModel with eleven; the column indexes below must match the chosen model, so a
		// change to a model needs matching changes here.
		if (resultModel == null) {
			if (WertschriftenController.getInstance().isNewKey()) {
				resultModel = new ResultTableModel(results);
				resultTable.setModel(resultModel);

				resultTable.getColumnModel().getColumn(0).setPreferredWidth(90);
				resultTable.getColumnModel().getColumn(1).setPreferredWidth(350);
				resultTable.getColumnModel().getColumn(2).setPreferredWidth(105);
				resultTable.getColumnModel().getColumn(3).setPreferredWidth(70);
				resultTable.getColumnModel().getColumn(4).setPreferredWidth(70);
				resultTable.getColumnModel().getColumn(5).setPreferredWidth(95);
				resultTable.getColumnModel().getColumn(6).setPreferredWidth(30);

				resultTable.getColumnModel().getColumn(0).setCellRenderer(
						new FormattedCellRenderer("#,##,###,###.###"));
				resultTable.getColumnModel().getColumn(1).setCellRenderer(
						new TextCellRenderer());
				resultTable.getColumnModel().getColumn(2).setCellRenderer(
						new TextCellRenderer());
				resultTable.getColumnModel().getColumn(3).setCellRenderer(
						new TextCellRenderer());
				resultTable.getColumnModel().getColumn(4).setCellRenderer(
						new TextCellRenderer());
				resultTable.getColumnModel().getColumn(4).setCellRenderer(
						new FormattedCellRenderer("#,##,###,###.###"));
				resultTable.getColumnModel().getColumn(5).setCellRenderer(
						new FormattedCellRenderer("#,##,###,###.###"));
				resultTable.getColumnModel().getColumn(6).setCellRenderer(
						new TextCellRenderer());
			} else {
				resultModel = new NameTableModel(results);
				resultTable.setModel(resultModel);

				resultTable.getColumnModel().getColumn(0).setPreferredWidth(70);
				resultTable.getColumnModel().getColumn(1).setPreferredWidth(80);
				resultTable.getColumnModel().getColumn(2).setPreferredWidth(185);
				resultTable.getColumnModel().getColumn(3).setPreferredWidth(105);
				resultTable.getColumnModel().getColumn(4).setPreferredWidth(65);
				resultTable.getColumnModel().getColumn(5).setPreferredWidth(85);
				resultTable.getColumnModel().getColumn(6).setPreferredWidth(75);
				resultTable.getColumnModel().getColumn(7).setPreferredWidth(100);
				resultTable.getColumnModel().getColumn(8).setPreferredWidth(95);
				resultTable.getColumnModel().getColumn(9).setPreferredWidth(95);
				resultTable.getColumnModel().getColumn(10).setPreferredWidth(30);

				resultTable.getColumnModel().getColumn(0).setCellRenderer(
						new FormattedCellRenderer("#,##,###,###.###"));
				resultTable.getColumnModel().getColumn(1).setCellRenderer(
						new TextCellRenderer());
				resultTable.getColumnModel().getColumn(2).setCellRenderer(
						new TextCellRenderer());
				resultTable.getColumnModel().getColumn(3).setCellRenderer(
						new TextCellRenderer());
				resultTable.getColumnModel().getColumn(4).setCellRenderer(
						new TextCellRenderer());
				resultTable.getColumnModel().getColumn(5).setCellRenderer(
						new FormattedCellRenderer("#,##,###,###.###"));
				resultTable.getColumnModel().getColumn(6).setCellRenderer(
						new FormattedCellRenderer("#,##,###,###.###"));
				resultTable.getColumnModel().getColumn(7).setCellRenderer(
						new FormattedCellRenderer("#,##,###,###.###"));
				resultTable.getColumnModel().getColumn(8).setCellRenderer(
						new FormattedCellRenderer("#,##,###,###.###"));
				resultTable.getColumnModel().getColumn(9).setCellRenderer(
						new FormattedCellRenderer("#,##,###,###.###"));
				resultTable.getColumnModel().getColumn(10).setCellRenderer(
						new TextCellRenderer());
			}
		}

		// Single selection lets getSelectedIndex name exactly one hit for acceptSelection.
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

		resultTable.getSelectionModel().addListSelectionListener(this);

		// A double click anywhere in the table submits the selected row.
		getResultTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				if (event.getClickCount() == 2) {
					submit();
				}
			}
		});
	}

	/**
	 * Collects and returns the types (i. e. classes) of securities to consider
	 * in the search.
	 * 
	 * @return Collection containing the classes of the selected kinds of
	 *         securities
	 */
	private Vector collectSelectedClasses() {
		// The classes are added in the order share, fund, derivative, bond; with no check selected
		// the vector is empty and is still set on the criteria.
		Vector vector = new Vector();
		if (getShareCheck().isSelected()) {
			vector.add(Share.class);
		}
		if (getFundCheck().isSelected()) {
			vector.add(Fund.class);
		}
		if (getDerivativeCheck().isSelected()) {
			vector.add(Derivative.class);
		}
		if (getBondCheck().isSelected()) {
			vector.add(Bond.class);
		}
		return vector;
	}

	/**
	 * Loads the entries from the tax rules and populates the combo box,
	 * preceded by an empty entry.
	 * 
	 * @throws ServiceException
	 *             The initialization of the tax rules service failed.
	 */
	private void populateCurrencyCombo() throws ServiceException {
		// A blank item with -1 is put first, so index 0 means no currency; buildCriteria sets a
		// currency only when the selected item's value is not null.
		ItemList currencies = WertschriftenController.getInstance().getTaxRules()
				.getCurrencies((Locale) null);
		ItemList items = new ItemList();
		items.add(new ComboItem(currencies, -1, ""));
		items.addAll(currencies);
		getCurrencyCombo().setComboModel(new ComboModel(items));
	}

	/**
	 * Shows the result on the tables in the control
	 */
	private void showResults(Vector vector) {
		// A null vector just clears the table, as buildCriteria and clearFields use it.
		results.clear();
		if (vector != null) {
			results.addAll(vector);
		}
		logger.trace("showResult(): row count list: " + results.size());

		resultModel.fireTableDataChanged();

		// The first hit is selected when there is any; showSelectedRow blanks the info field when
		// getRow gives no hit.
		if (results.size() > 0) {
			resultTable.setRowSelectionInterval(0, 0);
		}
		showSelectedRow(0);

		resultTable.requestFocus();

		// Select becomes the default button even with no hits; focusLost on a search field
		// switches back to OK when the table is empty.
		getRootPane().setDefaultButton(getSelectButton());

		resultTable.scrollToSelection();
	}

	/**
	 * Shows the name of the hit in the given row in the name info field.
	 * 
	 * @param rowIndex
	 *            Index of the selected row.
	 */
	private void showSelectedRow(int rowIndex) {
		// Called with getSelectedIndex, which is -1 when the selection is cleared; a null hit
		// blanks the text and tooltip.
		SearchHit v = resultModel.getRow(rowIndex);

		if (v != null) {
			String s = v.getName();
			getNameInfoField().setText(s);
			getNameInfoField().setToolTipText(s);
		} else {
			getNameInfoField().setText(""); //$NON-NLS-1$
			getNameInfoField().setToolTipText(""); //$NON-NLS-1$
		}

	}

	private int getSearchMode() {
		return searchMode;
	}

	private void setSearchMode(int searchMode) {
		this.searchMode = searchMode;
	}

	public void valueChanged(ListSelectionEvent event) {
		showSelectedRow(resultTable.getSelectedIndex());
	}

	/**
	 * All four checks are cleared first, then set by searchType: 1 selects and locks all four, 2
	 * selects share and fund, 3 derivative and bond, 5 share only, and any other value leaves all
	 * unchecked. Currency and the bond fields don't apply to a valor search; for 5 they are
	 * already hidden.
	 */
	private void setValorNrSearchBehavior() {
		logger.debug("setValorNrSearchBehavior()");

		getShareCheck().setSelected(false);
		getFundCheck().setSelected(false);
		getDerivativeCheck().setSelected(false);
		getBondCheck().setSelected(false);

		if (searchType == 1) {
			getShareCheck().setSelected(true);
			getFundCheck().setSelected(true);
			getDerivativeCheck().setSelected(true);
			getBondCheck().setSelected(true);
			getShareCheck().setBehavior(WidgetSupport.LOCKED);
			getFundCheck().setBehavior(WidgetSupport.LOCKED);
			getDerivativeCheck().setBehavior(WidgetSupport.LOCKED);
			getBondCheck().setBehavior(WidgetSupport.LOCKED);

		}
		if (searchType == 2) {
			getShareCheck().setSelected(true);
			getFundCheck().setSelected(true);
		}
		if (searchType == 3) {
			getDerivativeCheck().setSelected(true);
			getBondCheck().setSelected(true);
		}
		if (searchType == 5) {
			getShareCheck().setSelected(true);
		}
		if (searchType == 4) {

		}
		if (searchType == 6) {

		}

		getCurrencyCombo().setBehavior(WidgetSupport.NOT_APPLICABLE);
		if (searchType != 5) {
			getInterestField().setBehavior(WidgetSupport.NOT_APPLICABLE);
			getIssueDateField().setBehavior(WidgetSupport.NOT_APPLICABLE);
			getMaturityDateField().setBehavior(WidgetSupport.NOT_APPLICABLE);
		}
	}

	/**
	 * Sets the Search controls for searching names
	 */
	private void setNameSearchBehavior() {
		// Undoes the valor mode by resetting behaviors; for type 1 the four checks become
		// editable. Checks are not cleared first, so a selection from valor mode stays.
		logger.debug("setNameSearchBehavior()");

		if (searchType == 1) {
			getShareCheck().resetBehavior();
			getFundCheck().resetBehavior();
			getDerivativeCheck().resetBehavior();
			getBondCheck().resetBehavior();

		}

		getCurrencyCombo().resetBehavior();
		if (searchType != 5) {
			getInterestField().resetBehavior();
			getIssueDateField().resetBehavior();
			getMaturityDateField().resetBehavior();

		}

		if (searchType == 2) {
			getShareCheck().setSelected(true);
			getFundCheck().setSelected(true);

		} else if (searchType == 3) {
			getDerivativeCheck().setSelected(true);
			getBondCheck().setSelected(true);

		} else if (searchType == 5) {
			getShareCheck().setSelected(true);
		}
	}

	/**
	 * The final setValorNrSearchBehavior selects the checks again, so for searchType 2 share and
	 * fund are selected after a clear.
	 */
	private void clearFields() {
		showResults(null);

		getShareCheck().setSelected(false);
		getFundCheck().setSelected(false);
		getDerivativeCheck().setSelected(false);
		getBondCheck().setSelected(false);
		getInterestField().setText("");
		getIssueDateField().setText("");
		getMaturityDateField().setText("");

		getValorNrField().setText("");
		getNameField().setText("");
		getValorNrField().setBehavior(WidgetSupport.EDITABLE);
		getNameField().setBehavior(WidgetSupport.EDITABLE);
		getValorNrField().requestFocus();
		setValorNrSearchBehavior();
	}

	private SearchCriteria buildCriteria() {
		String s = "";
		SearchCriteria g = null;
		// Clearing first removes old hits while the new search runs, and also when the criteria
		// are rejected.
		showResults(null);

		g = new SearchCriteria();

		if (getSearchMode() == valorMode) {
			// Only a valor search from the previous year includes inactive securities.
			if (WertschriftenController.getInstance().isFromPreviousYear()) {
				g.setIncludeInactive(true);
			}

			s = getValorNrField().getText();
			getNameField().setText("");
			// The filter column follows the mode: 0 for a valor search, 2 for a name search.
			resultTable.setFilterColumn(0);

			Vector vector = collectSelectedClasses();

			g.setSharesOnly(searchType == 5);
			g.setClasses(vector);
			g.setValorNr(s);

		} else if (getSearchMode() == nameMode) {

			s = getNameField().getText();

			getValorNrField().setText("");

			resultTable.setFilterColumn(2);

			// Each optional criterion is set only when its field has text; a bad value is logged
			// and left out, and the search still runs.
			if (getInterestField().getText().length() > 0) {
				try {
					g.setInterestRate(getInterestField().getText());
				} catch (Exception e) {
					logger
							.warn("Falscher Wert für den Zins eingegeben, " + e);
				}
			}

			if (getIssueDateField().getText().length() > 0) {
				try {
					// Integer.valueOf takes only a whole number such as 2015; text like 2015.5
					// throws and the date is left out.
					g.setIssueDate(Integer.valueOf(getIssueDateField()
							.getText()));
				} catch (Exception e) {
					logger
							.warn("Falscher Wert für das Emissionsdatum eingegeben, "
									+ e);
				}
			}

			if (getMaturityDateField().getText().length() > 0) {
				try {
					g.setMaturityDate(Integer.valueOf(getMaturityDateField()
							.getText()));
				} catch (Exception e) {
					logger
							.warn("Falscher Wert für das Rückzahlungsdatum eingegeben, "
									+ e);
				}
			}

			if (getCurrencyCombo().getSelectedItem() != null) {
				// The combo's items carry Currency values; the blank first item sets no currency.
				ch.talterio.model.Currency b = (ch.talterio.model.Currency) (((ComboItem) getCurrencyCombo()
						.getSelectedItem()).getValue());
				if (b != null) {
					g.setCurrency(b.getCode());
				}
			}

			Vector vector = collectSelectedClasses();
			g.setSharesOnly(searchType == 5);
			g.setClasses(vector);
			g.setName(s);

		}

		// s is the text of the current mode; an empty valor number, for example, shows the error
		// and returns null.
		if (s != null && s.length() >= minLength) {
			return g;
		} else {
			MessageBox.showMessage("_Dialoge.Fehleingabe",
					"_Suche.KriteriumUngueltig");
			return null;
		}
	}

	private void finish() {
		setVisible(false);

		// Only a search opened under category 1 goes on; for other categories finish just hides
		// the dialog.
		if (returnMode == 1) {
			if (requiresDialog()) {
				DialogOwner dialog = WertschriftenController.getInstance()
						.createDialog();
				// A DirtyDialog is marked dirty so the accepted hit counts as a change.
				if (dialog instanceof DirtyDialog) {
					((DirtyDialog) dialog).setDirty(true);
				}
				dialog.showDialog();
			} else {
				// Without a follow-up dialog the record is marked manual and existing and the
				// tables are refreshed.
				WertschriftenController.getInstance().setDialogManual(true);
				WertschriftenController.getInstance().markAsExisting();
				WertschriftenController.getInstance().refreshTables();
			}
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	/**
	 * True when any holds: the dialog is manual, the data tree has no quantity, or the quantity
	 * changed. With a quantity present, unchanged and no manual flag, no follow-up dialog opens.
	 */
	private boolean requiresDialog() {
		if (WertschriftenController.getInstance().isDialogManual()
				|| WertschriftenController.getInstance().getDataTree().getValue(
						"child(WV0_NMenge)") == null
				|| !WertschriftenController.getInstance().isQuantityUnchanged()) {
			return true;
		} else {
			return false;
		}
	}

	class SearchTask implements Runnable {

		private SearchCriteria criteria;
		/**
		 * Shadows the dialog's results list: inside this class results means the hits from this
		 * search.
		 */
		private Vector results = null;
		/**
		 * Message key shown by finish; null means the search produced hits.
		 */
		private String errorKey = null;

		/**
		 * Made on the event thread, before the search thread starts. The buttons stay disabled
		 * until finish() has run, so no second search or selection can start meanwhile.
		 */
		public SearchTask(SearchCriteria g) {
			criteria = g;
			getOkButton().setEnabled(false);
			getSelectButton().setEnabled(false);
			getClearButton().setEnabled(false);
			getCancelButton().setEnabled(false);
			MessageBox.showWait("_Suche.Wait");
		}

		/** Runs on its own thread. */
		public void run() {
			try {
				try {
				results = WertschriftenController.getInstance().getTaxRules()
						.search(criteria);
				} catch (NoMatchException e) {
					// The reader reports no hits as an exception; the dialog's own messages follow.
					results = new Vector();
				}

				// An empty result picks the message: a new key gets its own key, otherwise the
				// generic one, replaced for searchType 3 and 2.
				if (results.size() == 0) {
					if (WertschriftenController.getInstance().isNewKey()) {
						errorKey = "_Suche.ErfolglosDA1";
					} else {
						errorKey = "_Suche.Erfolglos";
						if (searchType == 3) {
							errorKey = "_Suche.ErfolglosObligation";
						} else if (searchType == 2) {
							errorKey = "_Suche.ErfolglosAktie";
						}
					}
				}
			} catch (ServiceException a) {
				// The exception message is used as the message key, and results stays null, so the
				// table is cleared.
				errorKey = a.getMessage();
			}

			// All Swing work is passed to the event thread through finishTask.
			SwingUtilities.invokeLater(finishTask);
		}

		final Runnable finishTask = new Runnable() {
			public void run() {
				finish();
			}
		};

		/**
		 * Runs on the event thread. The buttons are enabled again at the end in every case, also
		 * after submit has closed the dialog.
		 */
		public void finish() {
			MessageBox.hideWait();

			showResults(results);

			if (errorKey != null) {
				MessageBox.showMessage("_Dialoge.Fehleingabe", errorKey);

				if (getSearchMode() == valorMode) {
					getValorNrField().requestFocus();
				} else if (getSearchMode() == nameMode) {
					getNameField().requestFocus();
				}
			} else if (results != null && results.size() == 1) {
				// showResults has selected row 0, so submit accepts that single hit without a
				// click.
				SearchDialog.this.submit();
			}

			getOkButton().setEnabled(true);
			getSelectButton().setEnabled(true);
			getClearButton().setEnabled(true);
			getCancelButton().setEnabled(true);
		}
	}

	public void setVisible(boolean visible) {

		// On every show and hide, focus and mode widgets are restored and keyReleased reapplies
		// the field locks; it ignores its event, so null is fine.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				restoreFocus();
				keyReleased(null);
			}
		});

		if (visible) {
			// The binding is saved only once, because a second read after removal would give null
			// and lose it; with Enter removed from the table, Enter triggers the default button.
			if (savedEnterBinding == null) {
				savedEnterBinding = SwingUtilities.getUIInputMap(
						getResultTable(), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(
						KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
				SwingUtilities.getUIInputMap(getResultTable(),
						JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(
						KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
			}
		} else {
			if (savedEnterBinding != null) {
				// Hiding puts the table's Enter action back and clears the saved value.
				SwingUtilities.getUIInputMap(getResultTable(),
						JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
						KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
						savedEnterBinding);
				savedEnterBinding = null;
			}
		}

		super.setVisible(visible);
	}

	/**
	 * Uses the same precedence as startInitialSearch: valor number, then name, then valor as
	 * default. The mode itself is set by focusGained when focus arrives.
	 */
	private void restoreFocus() {
		if (valorNr != null && !(valorNr.equals(""))) {
			getValorNrField().requestFocusInWindow();
			setValorNrSearchBehavior();
		} else {
			if (searchName != null && !(searchName.equals(""))) {
				getNameField().requestFocusInWindow();
				setNameSearchBehavior();
			} else {
				getValorNrField().requestFocusInWindow();
				setValorNrSearchBehavior();
			}
		}
	}

	/**
	 * Shows the value as its own tooltip, so long names in narrow columns can be read; non-string
	 * values get no tooltip.
	 */
	private class TextCellRenderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean selected, boolean hasFocus, int row,
				int column) {
			Component c = super.getTableCellRendererComponent(table, value,
					selected, hasFocus, row, column);
			if (c instanceof JLabel) {
				JLabel label = (JLabel) c;
				if (value instanceof String) {
					label.setToolTipText((String) value);
				} else {
					label.setToolTipText((String) null);
				}
			}
			return c;
		}

		/**
		 * Empty, as in DefaultTableCellRenderer: a component that is only painted needs no layout
		 * or property events.
		 */
		public void validate() {
		}

		public void revalidate() {
		}

		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		}

		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		}

	}

	/**
	 * Right-aligns each value and uses the text also as tooltip; null shows blank, a String as is,
	 * a Date through DateValue.
	 */
	private class FormattedCellRenderer extends DefaultTableCellRenderer {

		private String format = null;

		private FormattedCellRenderer(String format) {
			this.format = format;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean selected, boolean hasFocus, int row,
				int column) {
			Component c = super.getTableCellRendererComponent(table, value,
					selected, hasFocus, row, column);
			if (c instanceof JLabel) {
				JLabel label = (JLabel) c;
				label.setHorizontalAlignment(JLabel.RIGHT);
				String s;
				if (value == null) {
					s = "";
				} else if (value instanceof String) {
					s = value.toString();
				} else if (value instanceof Date) {
					s = DateValue.format((Date) value);
				} else {
					// Any other value must be a Number, or DecimalFormat throws
					// IllegalArgumentException. The pattern groups by three and keeps up to three
					// decimals, so 1234567.4567 shows as 1,234,567.457 with English separators;
					// the default locale's symbols apply.
					s = new DecimalFormat(format).format(value);
				}
				label.setText(s);
				label.setToolTipText(s);
			}
			return c;
		}

		public void validate() {
		}

		public void revalidate() {
		}

		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		}

		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		}
	}

	/**
	 * Key handling happens in keyReleased only.
	 */
	public void keyTyped(KeyEvent event) {
	}

	public void keyPressed(KeyEvent event) {
	}

	/**
	 * A field with text locks the other one with behaviour LOCKED, and clearing it releases the other
	 * again.
	 */
	public void keyReleased(KeyEvent event) {
		// Typing "12" in the valor field locks the name field; deleting it again resets the name
		// field, and the same holds the other way.
		if (getNameField().getText().length() == 0) {
			getValorNrField().resetBehavior();
		} else {
			getValorNrField().setBehavior(WidgetSupport.LOCKED);
		}
		if (getValorNrField().getText().length() == 0) {
			getNameField().resetBehavior();
		} else {
			getNameField().setBehavior(WidgetSupport.LOCKED);
		}
	}

	public void focusGained(FocusEvent event) {
		// Temporary focus changes, such as a switch to another window, are ignored so the mode
		// stays.
		if (event.getSource() == getValorNrField()
				&& !(event.isTemporary())) {
			logger.trace("focus on valoren field");
			setValorNrSearchBehavior();
			setSearchMode(valorMode);
			getRootPane().setDefaultButton(getOkButton());

		}
		if (event.getSource() == getNameField()
				&& !(event.isTemporary())) {
			logger.trace("focus on name field");
			setNameSearchBehavior();
			setSearchMode(nameMode);
			getRootPane().setDefaultButton(getOkButton());

		}
	}

	public void focusLost(FocusEvent event) {
		if (event.getSource() == getIssueDateField()
				|| event.getSource() == getMaturityDateField()) {

			// reformat the entered date value; a text that is no year stays as typed
			InputField k = (InputField) event.getSource();
			// Only non-empty text is parsed; the parsed number is written back formatted through
			// NumberFormatter.
			if (k.getText() != null && k.getText().length() > 0) {
				try {
					Double d = new Double(k.getText());
					k.setFormattedText("" + NumberFormatter.format(d, 50, false));
				} catch (NumberFormatException e) {
					// buildCriteria leaves the text out of the search
				}
			}
		}
		if (event.getSource() == getNameField()
				|| event.getSource() == getValorNrField()) {

			// Leaving a search field with hits on screen lets Enter choose the selected hit; with
			// none, Enter searches.
			if (getResultTable().getRowCount() > 0) {
				getRootPane().setDefaultButton(getSelectButton());
			} else {
				getRootPane().setDefaultButton(getOkButton());
			}
		}
	}
}
