/*
 * A single shared controller drives the editing of one securities entry. It remembers which grid
 * (by key) and which row is selected, wraps that row in a lazily built RowRecord, and reads and
 * writes its WV0_ fields as Double values. openEntry stores the key and row and stops unless the
 * rule sets are loaded; otherwise it backs up the row, picks a dialog by category and shows it.
 * cancelEdit copies the backup back, and refreshTables clears the backup, the settings and the
 * selection, then drops the cached record. The same instance lazily loads the Kursliste and PaSta
 * rule sets, runs country checks, and answers licence and date questions through a replaceable
 * context.
 */
package ch.talterio.copy;

import ch.talterio.jastine.Application;
import ch.talterio.jastine.HelpRequest;
import ch.talterio.jastine.gui.MainFrame;
import ch.talterio.jastine.form.FieldContainer;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.model.NumericNode;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.model.TreeHelper;
import ch.talterio.jastine.model.ValueList;
import ch.talterio.jastine.model.View;
import ch.talterio.jfw.Dialogs;
import ch.talterio.jfw.Registry;
import ch.talterio.jfw.app.AppContext;
import ch.talterio.jfw.codes.CodeEntry;
import ch.talterio.securities.BaseDialog;
import ch.talterio.jfw.dialog.DialogField;
import ch.talterio.jfw.dialog.FormDialog;
import ch.talterio.jfw.event.ChangeSupport;
import ch.talterio.jfw.tools.StringUtils;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.validation.FieldValidation;
import ch.talterio.kursliste.Country;
import ch.talterio.kursliste.KurslisteAccess;
import ch.talterio.loader.ProgressThread;
import ch.talterio.loader.RulesLoader;
import ch.talterio.pasta.PaStaRules;
import ch.talterio.ui.BondDialog;
import ch.talterio.securities.CategoryDialog;
import ch.talterio.ui.MessageHelper;
import ch.talterio.securities.SecuritiesDialog;
import ch.talterio.ui.TreeUtil;
import ch.talterio.types.codes.ChangeKind;
import ch.talterio.types.codes.HitKind;
import ch.talterio.ui.view.ViewModule;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class WertschriftenController {
	
	/**
	 * Created once by startProgress; until then isReady returns false, so openEntry shows no
	 * dialog.
	 */
	private ProgressThread progressThread = null;
	private static WertschriftenController instance;
	/**
	 * Cleared by selectRow and whenever a PaSta message is shown; while false, checkCountryOfEntry
	 * returns false without checking anything.
	 */
	private boolean active = false;
	private String currentKey = null;
	/**
	 * -1 means no row is selected, and getCurrentRow then returns null.
	 */
	private int selectedRow = -1;
	/**
	 * Built on demand by getDataTree from the current row, and set back to null by discardDataTree
	 * so the next access binds to whatever row is selected then.
	 */
	private RowRecord dataTree = null;
	/**
	 * Reset by refreshTables so that the next getTreeHelper call wraps the freshly built record
	 * rather than the discarded one.
	 */
	private TreeHelper treeHelper = null;
	private boolean busy = false;
	final static Logger LOG = Logger.getLogger("wv.WertschriftenController");
	private KurslisteAccess taxRules = null;
	private PaStaRules paStaRules = null;
	/**
	 * Stays false while the default context is in use, and becomes true only through setContext.
	 */
	private boolean contextSet = false;
	private WertschriftenContext context = new DefaultWertschriftenContext();	
	private ChangeSupport changeSupport = new ChangeSupport();
	
	private WertschriftenController() {
	}
	
	public boolean isBusy() {
		return this.busy;
	}
	
	public void setBusy(boolean busy) {
		this.busy = busy;
	}
	
    
	/**
	 * The constructor is private, so this synchronized lazy creation is the only way to get an
	 * instance, and every caller shares its selection state.
	 */
	public static synchronized WertschriftenController getInstance() {
		if (instance == null) {
			instance = new WertschriftenController();
		}
		return instance;
	}
	
	/**
	 * ViewModule is registered with the Registry on every call before the view is handed to the
	 * context.
	 */
	public void addView(View view) {
		Registry.getInstance().register(ViewModule.class);
		getContext().addView(view);
	}
	
	public void open(String currentKey, int row) {
		// Passing -1 as the category means openEntry leaves the stored category as it is.
		openEntry(currentKey, row, -1);
	}
	
	/**
	 * The key and row are stored even when the rules are not ready, so a later getCurrentRow or
	 * getDataTree uses them even though no dialog was shown.
	 */
	public void openEntry(String currentKey, int row, int category) {
		this.currentKey = currentKey;
		this.selectedRow = row;
		if (!isReady()) {
			return;
		}
		selectRow(row);
		// The category is written into the record only when it equals HitKind.SEARCH; any other
		// value, including -1 from open, leaves the record unchanged.
		if (category == HitKind.SEARCH) {
			setCategory(category);
		}
		BaseDialog dialog = createDialog();
		// A BondDialog that already reports itself cancelled right after construction is not
		// shown; every other dialog is shown unconditionally.
		if (dialog instanceof BondDialog) {
			BondDialog bondDialog = (BondDialog) dialog;
			if (!bondDialog.isCancelled()) {
				dialog.showDialog();
			}
		} else {
			dialog.showDialog();
		}
	}

	public void selectRow(int row) {
		this.selectedRow = row;
		// Keeps a copy of the selected row in the backup tree so that cancelEdit can copy it back.
		// selectRow must run before editing starts, or there is nothing to restore.
		TreeUtil.copyTree(TreeUtil.getTree(selectedRow, true), TreeUtil.getTree(TreeUtil.BACKUP, true));
		setActive(false);
	}
	
	public void markAsExisting() {
		// The record is written through RowWriter first, and then the not-new flag is set to 1.0
		// so that isNew returns false from now on.
		RowWriter.write(getDataTree());
		getDataTree().setValue("child(WV0_BIstNichtNeu)", new Double(1.0), true);
	}
	
	public void cancelEdit() {
		// The record is refreshed before the backup is copied over the row, and refreshTables then
		// clears the backup and the selection, so a second cancel has nothing left to restore.
		getDataTree().refresh();
		TreeUtil.copyTree(TreeUtil.getTree(TreeUtil.BACKUP, true), TreeUtil.getTree(selectedRow, true));
		refreshTables();
	}
	
	public void refreshTables() {
		//Regeneriere den Datenbaum
		getDataTree().refresh();
		//Baum für die Zeile loeschen
		TreeUtil.clearTree(TreeUtil.BACKUP);
		//Kategorie auf Default setzen
		if (getCategory() == HitKind.SEARCH) {
			getDataTree().setValue("child(WV0_NKategorie)", null,true);   
		}
		// Dropping the helper here keeps it from pointing at the record that discardDataTree
		// releases at the end of this method.
		this.treeHelper = null;

		//Hole die Tabellen
		Table src = (Table) getCurrentRow(); 
		FormDocument dsrcEtraege = (FormDocument) src.getField("WE0_TblErtraege");
		FormDocument dsrcVer = (FormDocument) src.getField("WM0_TblVeraenderungen");        
		
		//Tree holen und die Tabellen refreshen  für eine neue Zeile
		TreeUtil.refreshTable(dsrcEtraege);
		TreeUtil.refreshTable(dsrcVer);
			          
		//Table clearen
		Application.getInstance().getData().clearTable();
		
		//Einstellungen wieder zurückstellen
		Application.getInstance().getSettings().reset();
		
		//Selektierte Zeile löschen
		this.selectedRow = -1;
		
		// This runs last because the steps above still use the record; getDataTree at the top of
		// the method guarantees it exists when discardDataTree dereferences it.
		discardDataTree();
	}
	
	public void discardDataTree() {
		// Requires a record to exist already; callers such as refreshTables create one through
		// getDataTree before calling this.
		this.dataTree.refresh();
		this.dataTree = null;
	}
	
	public void restoreState() {
		// Category and security type are read before the row is cleared and written back
		// afterwards, so the entry keeps its kind while every other field is wiped; the whole
		// sequence runs between beginEdit and endEdit.
		getDataTree().beginEdit();    

		int category = getCategory();
		int securityType = getSecurityType();
		
		TreeUtil.clearTree(selectedRow);

		setCategory(category);                             
		setSecurityType(securityType);

		setDialogManual(true);                        
		getDataTree().endEdit();     
	}    
	
	public int getSelectedRow() {
		return this.selectedRow;
	}

	public boolean isFromPreviousYear() {
		Double fromPreviousYear = (Double) getDataTree().getValue("child(WV0_BAusPerueb)");
		// A flag that is null, zero or negative means the entry was not taken over from last year.
		if (fromPreviousYear == null || fromPreviousYear <= 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns false for any entry not carried over from last year. A missing previous quantity is
	 * stored as 0.0 and then compared, so previous 100.0 with current 100.0 gives true, and a null
	 * current quantity gives false.
	 */
	public boolean isQuantityUnchanged() {
		if (!isFromPreviousYear()) {
			return false;
		}

		Double vorjahr = (Double) getDataTree().getValue("child(WV0_NMengeVorjahr)");
		Double menge = (Double) getDataTree().getValue("child(WV0_NMenge)");
		if (vorjahr == null){
			getDataTree().setValue("child(WV0_NMengeVorjahr)", new Double(0.0), true);
			vorjahr = new Double(0.0);
		}
		return vorjahr.equals(menge);
	}

	
	public void setDialogManual(boolean manual) {    
		// The flag is stored as 1.0 or 0.0, and isDialogManual reads it back through
		// getBooleanValue.
		Double value = manual ? new Double(1.0) : new Double(0.0);    
		this.getDataTree().setValue("child(WV0_BAusDialogManuell)", value, true);
	}

	
	public boolean isDialogManual() {    
		return this.getBooleanValue("child(WV0_BAusDialogManuell)");
	}

	
	/**
	 * A missing flag or 0.0 counts as new; any other value, for example 1.0 written by
	 * markAsExisting, counts as existing.
	 */
	public boolean isNew() {    
		Double b = (Double) getDataTree().getValue("child(WV0_BIstNichtNeu)");
		if (b != null && b.doubleValue() != 0.0) { 
			return false;                
		}              
		else {              
			return true;
		}
	}


	public boolean isFromKursliste() {    
		return this.getBooleanValue("child(WV0_BAusKursliste)");
	}

	public boolean isFromKurslisteVorjahr() {    
		return this.getBooleanValue("child(WV0_BAusKurslisteVorjahr)");
	}

	public boolean isIncomeManual() {    
		return this.getBooleanValue("child(WV0_BStErtragManuell)");
	}

	public boolean isIncomeUnknown() {    
		return this.getBooleanValue("child(WV0_BErtraegeNichtBekannt)");
	}


	public int getCurrency() {    
		return getIntValue("child(WV0_NWaehrung)");
	}


	/**
	 * getIntValue yields -1 for a missing field, and every negative value maps to 0, so an entry
	 * without a category opens the CategoryDialog in createDialog.
	 */
	public int getCategory() {    
		int category = 0;

		int i = getIntValue("child(WV0_NKategorie)");
		if (i > -1) {        
			category = i;
		}        
		return category;
	}

	public int getAccountType() {    
		int accountType = 0;

		int i = getIntValue("child(WV0_NKontoArt)");
		if (i > -1) {        
			accountType = i;
		}        
		return accountType;
	}


	/**
	 * Unlike getCategory, a missing security type is returned as -1 and is not mapped to 0.
	 */
	public int getSecurityType() {    
		return getIntValue("child(WV0_NWertschriftArt)");
	}
	
	public int getValueType() {    
		return getIntValue("child(WV0_NWertart)");
	}

	public int getCountry() {
		return getIntValue("child(WV0_NStaat)");
	}

	/**
	 * The argument is a field path such as child(WV0_NStaat). A null value gives -1, and other
	 * values are truncated by intValue, so 2.9 becomes 2.
	 */
	public int getIntValue(String row) {    
		int i = -1;

		Double d = (Double) getDataTree().getValue(row);        
		if (d != null) {
			i = d.intValue();
		}
		return i;
	}


	/**
	 * A missing value gives false; any other value is converted by StringUtils.toBoolean.
	 */
	public boolean getBooleanValue(String row) {    
		boolean value = false;

		Double d = (Double) getDataTree().getValue(row);        
		if (d != null) {
			value = StringUtils.toBoolean(d);
		}        
		return value;
	}


	public void setCategory(int category) {
		// The int is stored as a Double, so category 3 becomes 3.0, which getIntValue turns back
		// into 3.
		Double value = new Double(new Integer(category).doubleValue());
		getDataTree().setValue("child(WV0_NKategorie)", value, true);
	}


	public void setSecurityType(int securityType) {    
		Double value = new Double(new Integer(securityType).doubleValue());    
		getDataTree().setValue("child(WV0_NWertschriftArt)", value, true);
	}


	public void setAccountType(int accountType) {    
		Double value = new Double(new Integer(accountType).doubleValue());
		getDataTree().setValue("child(WV0_NKontoArt)", value, true);
	}    
    
	
	public BaseDialog createDialog() {    
		BaseDialog dialog = null;    
		MainFrame parent = (MainFrame) AppContext.getMainFrame();

		// Since getCategory is never negative, 0 yields a CategoryDialog, 1 a BondDialog, and any
		// other value, for example 5, a SecuritiesDialog.
		switch (getCategory()) {
			case 0:
				dialog = new CategoryDialog(parent);
				break;

			case 1:
				dialog = new BondDialog(parent);
				break;

			default:
				dialog = new SecuritiesDialog(parent);
				break;
		}        

		return dialog;
	}    
	
    
	public RowRecord getDataTree() {
		// When no row is selected, getCurrentRow returns null and the new record is built with a
		// null source.
		if (dataTree == null) {
			dataTree = new RowRecord();
			dataTree.setSource(getCurrentRow());
		}
		return dataTree;
	}
    
	public TreeHelper getTreeHelper() {
		if (treeHelper == null) {
			treeHelper = new TreeHelper();
			treeHelper.setRecord(getDataTree());
		}
		return treeHelper;
	}

	
	public int checkRequiredFields(boolean isFromImport, FieldValidation container) {
		// A result of 2 is returned when there are no empty fields. Otherwise only the first field
		// yielded by the key set's iterator gets focus and a message, and its result is returned.
		int result = 2;

		Iterator it = container.getEmptyFields().keySet().iterator();

		if (it.hasNext()) {
			DialogField field = (DialogField) it.next();
			String qualifiedName = (String) container.getEmptyFields().get(field);

			// ok, we got our first empty required field
			// request focus to this field
			field.getComponent().requestFocus();

			// show messages
			result = MessageHelper.showMessage(isFromImport, "_Allgemein.Pflichtfeld", qualifiedName);

			// request focus again
			field.getComponent().requestFocus();
		}

		return result;
	}

	public FieldContainer getCurrentRow() {
		FormDocument form = null;
		FieldContainer row = null;

		// The grid is looked up by the key stored in openEntry; the row stays null if nothing is
		// selected or the grid has no row at that index.
		form = Application.getInstance().getData().get(getCurrentKey());

		if (selectedRow != -1 && form.getRowAt(selectedRow) != null) {
			row = form.getRowAt(selectedRow);
		}

		return row;
	}

	public boolean isNewKey() {
		// The context's new key is dereferenced first, so it must not be null, while currentKey
		// may be null and then simply does not match.
		if (getContext().getNewKey().equals(currentKey)) {
			return true;
		} else {
			return false;
		}
	}
     

	public boolean isExistingKey() {
		if (getContext().getExistingKey().equals(currentKey)) {
			return true;
		} else {
			return false;
		}
	}
     
	public String getCurrentKey() {
		return this.currentKey;
	}

	
	public void showView(HelpRequest name) {
		Application.getInstance().showHelp(name);
	}
	
	
	/**
	 * The NL notice for DA1 shares is only informational and does not change the result. CH is
	 * never flagged, and any other country goes to the PaSta check, with the DA1 list chosen by
	 * the category.
	 */
	public boolean checkNationality(Component parent, String nationality, int category, int securityType) {
		boolean flagged = false;		
		if (HitKind.isDa1Category(category)
				&& getInstance().getContext().isNlCheckEnabled()
				&& securityType == 1			
				&& nationality.equals("NL")) {

			Dialogs.showMessage("_Allgemein.Hinweis", "_Kursliste.AktieDA1ausNL");
		}
	
		if (!nationality.equals("CH")) {
			if (!HitKind.isDa1Category(category)) {
				flagged = checkPaStaRules(parent, nationality, securityType, false);
			} else {
				flagged = checkPaStaRules(parent, nationality, securityType, true);
			}
		}
		return flagged;
	}
	
	
	public boolean checkCountryOfEntry(Component parent) {
		// Returns false without a check while the controller is inactive, or when the country
		// field is missing or its id is not among the Kursliste countries looked up with a null
		// locale.
		if (!this.active) {
			return false;
		}
		
		RowRecord rr = getDataTree();
		boolean flagged = false;

		Double staat = (Double) rr.getValue("child(WV0_NStaat)");
		if (staat != null) {
            CodeEntry countryEntry = getTaxRules().getCountries((Locale) null).findById(staat.intValue());
            if (countryEntry != null) {
                String nationality = 
                	((Country) countryEntry.getValue()).getIsoCode();
                int category = getCategory();
                int securityType = getSecurityType();
                flagged = checkNationality(parent, nationality, category, securityType);
            }		
		}
		return flagged;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	
	/**
	 * No message from the rules means not flagged. Any message deactivates the controller, so
	 * later checkCountryOfEntry calls return false until setActive(true) is called.
	 */
	private boolean checkPaStaRules(Component parent, String nationality, int securityType, boolean da1List) {
		boolean flagged = false;

		String msg = getPaStaRules().check(nationality, securityType, da1List);
		if (msg == null) {
			return flagged;
		}

		if (msg.equals("A")) {    	
			setActive(false);
			    
			// For message "A", the result is true only when the user answers yes.
			int result = Dialogs.showOption(
				"_Allgemein.PaSta", "_PaSta.Message.A",  null,	JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
			    
			if (result == JOptionPane.YES_OPTION) {        
				flagged = true;    
			}
			else {        
				flagged = false;
			}    
		}
		else {
			setActive(false);
			Dialogs.showMessage(
				"_Allgemein.PaSta", "_PaSta.Message." + msg);
			
			//Sonderfall: Wertschriftart 11 aus den US
			if (securityType == 11 && nationality.equals("US"))
				flagged = false;
			else
				flagged = true;
		}

		return flagged;
	}

	

	/**
	 * Walks up the parent chain until it reaches a SecuritiesDialog, returning silently at the top
	 * of the hierarchy; the starting component must not be null. onCancel runs before close.
	 */
	public void closeDialog(Component source) {
		for (;;) {
			if (source instanceof SecuritiesDialog) {
				break;
			}
			
			source = source.getParent();
			if (source == null) {
				return;
			}
		}
		
		SecuritiesDialog dialog = (SecuritiesDialog) source;
		dialog.onCancel();
		dialog.close();
	}

	public void startProgress(int iGesamt) {
		// Only the first call creates and starts a thread; later calls do nothing, so their count
		// is ignored.
		if (this.progressThread == null) {
			this.progressThread = new ProgressThread(iGesamt);
			this.progressThread.start();
		}
	}    
    
	public boolean isReady() {
		// Both getters are called here, so this check also triggers the lazy loading of both rule
		// sets.
		if (this.progressThread == null) {
			return false;
		} else if (getTaxRules() != null && getPaStaRules() != null
			&& getTaxRules().isLoaded() && getPaStaRules().isLoaded()) {
			return true;
		} else {
			return false;
		}
	}
    
    
	/**
	 * Always false unless hasBasisShareChanges holds. In the WM0_NBundMitVst block, rate 21 is
	 * rejected, rate 20 is rejected under settings version 2, and rates 20 and 22 are accepted
	 * otherwise; in other blocks, 20, 21 and 22 are accepted.
	 */
	public boolean isRelevantRate(double rate, String block) {  
		if (hasBasisShareChanges()) { 
			if (block.equals("WM0_NBundMitVst")) {
				if (rate == 21) {
					return false;
				} else if (Application.getInstance().getSettings().getVersion() == 2
					&& rate == 20) {
					return false;    
				} else if (rate == 22 || rate == 20) {
					return true;        
				}
			} else {
				if (rate == 22 || rate == 21 || rate == 20) {
					return true;
				}
			}
		}		
		return false;
	}
    
    
	public boolean hasBasisShareChanges() { 
		ValueList reasons = Application.getInstance().getValueList("WertschriftVeraenderungGrundAktie");
		// The result is true as soon as any entry in the value list has code 20, 21 or 22; an
		// empty list gives false.
		for (int i = 0; i < reasons.getSize(); i++) {
			if (((CodeEntry) reasons.get(i)).getCode() == 22) {
				return true;
			}
			if (((CodeEntry) reasons.get(i)).getCode() == 20) {
				return true;
			}            
			if (((CodeEntry) reasons.get(i)).getCode() == 21) {
				return true;
			}          
		}
		return false;
	}
    
    
	public KurslisteAccess getTaxRules() {
		// On failure the error is logged and null is returned, and since the field stays null the
		// next call tries to load again.
		if (taxRules == null) {
			try {
				taxRules = RulesLoader.loadKursliste();
			} catch (Exception e) {
				LOG.error("FEHLER" + e);
			}  
		}
		return taxRules;
	}

	
	public boolean canProceed() {
		int year = getContext().getYear();

		boolean hasTruThcoKey = getContext().hasKey(getPaStaRules()
			.getKey());

		// False when there is no licence, or when the PaSta rules are not valid for the context
		// year and are not both loaded and backed by a key the context holds.
		if (!getContext().isLicensed()
			|| (!getPaStaRules().isValidFor(year) && !(getPaStaRules()
				.isLoaded() && hasTruThcoKey))) {
			return false;
		}
		
		return true;    
	}
    
    
	public boolean isYearEnd() {
		int year = getContext().getYear();
		boolean isYearEnd = false;

		DateValue date = getContext().getReferenceDate();
		// The reference date must match fixed field values and the context year; after that, the
		// licence and the Kursliste validity are checked the same way canProceed checks the PaSta
		// rules.
		if (date.get(5) == 31 && date.get(2) == 11
			&& date.get(1) == year) {
			isYearEnd = true;
		}

		boolean hasKursListKey = getContext().hasKey(getTaxRules()
				.getKey());

		if (!getContext().isLicensed() || !isYearEnd
			||  (!getTaxRules().isValidFor(year)
				&& !(getTaxRules().isLoaded() && hasKursListKey))) {
			return false;
		}
		
		return true;    
	}
    
    
	public PaStaRules getPaStaRules() {
			
		if (paStaRules == null) {
			try {
				paStaRules = RulesLoader.loadPaSta();
			} catch (Exception e) {
				LOG.error("FEHLER" + e);
			} 				
		}
				
		return paStaRules;
	}    
	
	public void setContext(WertschriftenContext context) {
		this.context = context;
		// Replacing the context also sets contextSet, which stays true from then on.
		this.contextSet = true;
	}

	public WertschriftenContext getContext() {
		return this.context;
	}
	
	public boolean isContextSet() {
		return this.contextSet;
	}
	
	public FormDocument getGrid(boolean record) {
		String key = getContext().getExistingKey();
		// true selects the grid under the context's new key, and false the one under its existing
		// key.
		if (record) {
			key = getContext().getNewKey();
		}
		return Application.getInstance().getData().get(key);
	}
	
	public boolean hasNoInvalidRows(boolean record) {
		FormDocument securityGrid = getGrid(record);
		// A row is invalid when it was carried over from last year but not yet marked as existing;
		// an empty grid therefore counts as valid.
		for (int row = 0; row < securityGrid.getRowCount(); row++) {
			boolean fromPreviousYear = securityGrid.getRowAt(row).getField("WV0_BAusPerueb").getBoolean();
			boolean notNew = securityGrid.getRowAt(row).getField("WV0_BIstNichtNeu").getBoolean();
			if (fromPreviousYear && !notNew) {
				return false;
			}
		}
		return true;
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) { 
		changeSupport.removeListener(listener);
	}
	
	public void fireChange() {
		changeSupport.fire(this);
	}
	
	public boolean applyAutomaticRules() {
		double errorVotes = 0;
		boolean result = false;
		// Without the WV0_BKlIup flag nothing is checked. Each of these adds a vote: a past due
		// date, a quantity that is 0 and marked, and every change row whose kind has relevance
		// 2.0.
		if (!getBooleanValue("child(WV0_BKlIup)")) {
			return false;
		}
	
		DateValue dateKurslisteMeldefr = StringUtils.toDate(
			getDataTree().getValue("child(WV0_DtFaelligkeit)"));
		if (dateKurslisteMeldefr != null && LocaleKeys.isPast
				(dateKurslisteMeldefr.getTime())) {
			errorVotes++;
		}
		NumericNode baseAmountRow = (NumericNode) 
			getDataTree().getNode("child(WV0_NMenge)");
	
		if (baseAmountRow.getNumber() == 0 && baseAmountRow.isMarked()) {
			errorVotes++;
		}
	
		FormDocument veraenderungGrid = (FormDocument)
		getDataTree().getNode("child(WM0_TblVeraenderungen)");
		for (int row = 0; row < veraenderungGrid.getRowCount(); row++) {
			
			Table veraenderungRow = veraenderungGrid.getRowAt(row);
			if (veraenderungRow.getField("WM0_NArt").hasValue()) {
			
				if (ChangeKind.getRelevance(veraenderungRow.getField("WM0_NArt").getNumber()) 
						== 2.0) {
					errorVotes++;
				}
			}
		}
		
		// One vote is enough: for example, a single change row of relevance 2.0 clears
		// WV0_BAusKursliste and returns true.
		if (errorVotes > 0) {
			this.getDataTree().setValue("child(WV0_BAusKursliste)", new Double(0d),true);
			result = true;
		}		
		return result;
	}
	
	public boolean isNotVersion2() {
		if (Application.getInstance().getSettings().getVersion() != 2) {
			 return true;
		}
		return false;
	}

	public boolean getBoolean(String row) {
		return getBooleanValue(row);
	}

	public boolean hasNoInvalidRows() {
		// The grid is chosen by whether the current key equals the context's new key.
		return hasNoInvalidRows(isNewKey());
	}

	public TaxPeriod getTaxPeriod() {
		// A new TaxPeriod is built from the context on each call, so later changes to the context
		// show up in the next call.
		return new TaxPeriod(getContext().getTaxYear(), getContext().getPeriodBegin(), getContext().getPeriodEnd());
	}

	public TaxPeriod getTaxLiability() {
		return new TaxPeriod(getContext().getTaxYear(), getContext().getTaxLiabilityStart(),
				getContext().getTaxLiabilityEnd());
	}

	/** Currencies and their rates come from the Kursliste. */
	public KurslisteAccess getCurrencies() {
		return getTaxRules();
	}

	public KurslisteAccess getCurrencyService() {
		return getTaxRules();
	}

	public WertschriftenContext getOptions() {
		return getContext();
	}

	/** The entry being edited: the selected row of the grid. */
	public FieldContainer getCurrentDocument() {
		return getCurrentRow();
	}

	/** 1 for an entry taken from the Kursliste, 0 for one entered by hand. */
	public int getEntryMode() {
		return isFromKursliste() ? 1 : 0;
	}

	/** A change of this kind (WM0_NArt) carries an amount, while the field is enabled. */
	public boolean acceptsArt(double art, boolean enabled) {
		// The block name is not WM0_NBundMitVst, so when hasBasisShareChanges holds, art 20, 21 or
		// 22 is accepted; for example, art 21 while enabled gives true.
		return enabled && isRelevantRate(art, "WM0_NArt");
	}

	/**
	 * These settings are fixed for this controller and do not depend on the context or on the
	 * selected entry.
	 */
	public boolean useYearEndRates() {
		return true;
	}

	public boolean useExtendedRatePrecision() {
		return false;
	}

	public boolean isValuation() {
		return false;
	}

	public boolean isAssetTypeMandatory() {
		return false;
	}

	public boolean showAllCountries() {
		return false;
	}
	
}
