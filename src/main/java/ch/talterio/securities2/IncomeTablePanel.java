/*
 * Builds an income table whose columns depend on the controller's category, value type and
 * security type, and keeps it in step with the controller's shared data tree. Construction runs a
 * fixed order: field behaviors, then the table and selection list, an optional tax-instance reset,
 * field binding, tree helpers and listeners, and finally the stored value type, the headers and a
 * load. Path listeners then rebuild the table when the security or value type changes, refresh
 * currency-dependent headers, and reload on WV0_BAusKursliste, while a change listener saves on
 * any tree change. Row classes for the layouts are loaded by name once and cached in static fields
 * shared by all instances.
 */
package ch.talterio.securities2;

import ch.talterio.copy.PKey;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.kursliste.Currency;
import ch.talterio.securities.table.SecuritiesTableModel;
import ch.talterio.I.D.TableLayout;
import ch.talterio.securities.FormValidator;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.field.FieldHandler;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jastine.model.TreeHelper;
import ch.talterio.jastine.model.Views;
import ch.talterio.jfw.binding.FieldAdapter;
import ch.talterio.jfw.mask.MaskPanel;
import ch.talterio.jfw.tools.StringUtils;
import ch.talterio.jfw.view.ViewComboModel;
import ch.talterio.jfw.widgets.WidgetSupport;
import ch.talterio.types.codes.HitKind;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

public class IncomeTablePanel extends IncomePanelBase implements SecurityPositionView {
  /**
   * Row class caches filled lazily by the layout factories through loadClass; each stays null
   * until its layout is first built, then is reused by every instance.
   */
  static Class shareRowClass;
  static Class fundRowClass;
  static Class bondRowClass;
  static Class bondUnitRowClass;
  static Class shareDaRowClass;

  public IncomeTablePanel(String name) {
    super(name);
    initialize();
  }

  public IncomeTablePanel() {
    initialize();
  }

  /**
   * The tax-instance reset runs before bindModels and registerListeners, so writing 0 cannot reach
   * this panel's save listener, which is not yet registered.
   */
  private void initialize() {
    configureBehaviors();
    initLists();

    if (WertschriftenController.getInstance().isNew()
        && !WertschriftenController.getInstance().isFromKursliste()) {
      resetTaxInstance();
    }
    bindModels();
    bindHandlers();
    registerListeners();
    // initLists built the table from the controller's getValueType; when the tree holds a
    // WV0_NWertart value, the table is rebuilt again with that value.
    Double value = (Double) WertschriftenController.getInstance().getDataTree().getValue(
        "child(WV0_NWertart)");
    if (value != null) {
      onValueTypeChanged(value);
    }
    refreshHeaders();

    load();
  }

  /**
   * Rebuilds the table from the controller's current value and security types, then fills the
   * Unterliegt selection list from the named view.
   */
  private void initLists() {
    this.rebuildTable(WertschriftenController.getInstance().getValueType(),
        WertschriftenController.getInstance().getSecurityType());
    Views views = Application.getInstance().getViews();
    getUnterliegtField().setListModel(
        new ViewComboModel(views.getView("WertschriftSteuerertragInstanzAuswahl")));
  }

  private void resetTaxInstance() {
    WertschriftenController.getInstance().getDataTree()
        .setValue("child(WV0_NSteuerertragInstanz)", new Integer(0),
            true);
  }

  private void configureBehaviors() {
    // Labels and fields both start at default behavior 3; the override below changes only the two
    // fields, so the labels keep behavior 3.
    getUnterliegtLabel().setDefaultBehavior(3);
    getUnterliegtField().setDefaultBehavior(3);
    getVerbuchtLabel().setDefaultBehavior(3);
    getVerbuchtField().setDefaultBehavior(3);

    // In mode 2 with a new key, the Unterliegt and Verbucht fields use behavior EDITABLE instead
    // of HIDDEN.
    if (Application.getInstance().getSettings().getMode() == 2
        && WertschriftenController.getInstance().isNewKey()) {
      getUnterliegtField().setDefaultBehavior(0);
      getVerbuchtField().setDefaultBehavior(0);
    }
  }

  private void bindModels() {
    RowRecord record = WertschriftenController.getInstance().getDataTree();
    // Only the Unterliegt field gets an adapter and a FieldHandler; the Verbucht field is bound to
    // its path without them.
    getUnterliegtField().setAdapter(new FieldAdapter(getUnterliegtField()));
    getUnterliegtField().bind(record, "child(WV0_NSteuerertragInstanz)");
    getUnterliegtField().setHandler(new FieldHandler());
    getVerbuchtField().bind(record, "child(WV0_NBuchwertSteuerertrag)");
  }

  private void bindHandlers() {
    TreeHelper handler = WertschriftenController.getInstance().getTreeHelper();
    getUnterliegtField().setTreeHelper(handler);
    getVerbuchtField().setTreeHelper(handler);
  }

  private void registerListeners() {
    // Fires on every change of the data tree, not just one path; the refreshing flag in save keeps
    // a nested call from running again.
    PropertyChangeListener saveListener = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        save();
      }
    };
    PropertyChangeListener loadListener = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        // Only Double values trigger a reload; null or other types are ignored.
        if (evt.getNewValue() instanceof Double) {
          load();
        }
      }
    };
    PropertyChangeListener securityTypeListener = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        // The Double check keeps the cast in onSecurityTypeChanged from failing, and nothing is
        // rebuilt while the controller reports busy.
        if (evt.getNewValue() instanceof Double && !WertschriftenController
            .getInstance().isBusy()) {
          onSecurityTypeChanged(evt.getNewValue());
          refreshHeaders();
        }
      }

    };
    PropertyChangeListener valueTypeListener = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        // Same guards as the security type listener: non-Double values and busy periods leave the
        // table unchanged.
        if (evt.getNewValue() instanceof Double && !WertschriftenController
            .getInstance().isBusy()) {
          onValueTypeChanged(evt.getNewValue());
        }

      }
    };
    PropertyChangeListener headerListener = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        // A currency change rewrites only the header labels; the table model is not rebuilt.
        if (evt.getNewValue() instanceof Double) {
          refreshHeaders();
        }
      }
    };

    WertschriftenController.getInstance().getDataTree().addPathListener(loadListener,
        "child(WV0_BAusKursliste)");
    WertschriftenController.getInstance().getDataTree().addChangeListener(saveListener);
    WertschriftenController.getInstance().getDataTree().addPathListener(securityTypeListener,
        "child(WV0_NWertschriftArt)");
    WertschriftenController.getInstance().getDataTree().addPathListener(valueTypeListener,
        "child(WV0_NWertart)");
    WertschriftenController.getInstance().getDataTree().addPathListener(headerListener,
        "child(WV0_NWaehrung)");
  }

  private void refreshHeaders() {
    // The currency id is resolved through the tax rules with a null locale; its code is then
    // substituted into three localized header texts, each wrapped in html.
    int currencyId = WertschriftenController.getInstance().getCurrency();
    Currency currency = (Currency) WertschriftenController.getInstance().getTaxRules()
        .forLocale((Locale) null).getEntry(currencyId).getObject();
    setColumnHeader("_Ertraege.ErtragProStkX",
        "<html>" + ch.talterio.jfw.Resources.getInstance().formatText(
            "_Ertraege.ErtragProStkX",
            new String[]{currency.getCode()}) + "</html>");
    setColumnHeader("_Ertraege.DividendeProStkX",
        "<html>" + ch.talterio.jfw.Resources.getInstance().formatText(
            "_Ertraege.DividendeProStkX",
            new String[]{currency.getCode()}) + "</html>");

    setColumnHeader("_Ertraege.Nennwert",
        "<html>" + ch.talterio.jfw.Resources.getInstance().formatText("_Ertraege.Nennwert",
            new String[]{currency.getCode()}) + "</html>");
    repaint();

  }

  /**
   * Any exception from the column lookup is swallowed, so a layout without one of the three
   * columns keeps its other headers and the refresh carries on.
   */
  private void setColumnHeader(String columnId, String label) {
    try {
      int columnIndex = getTablePanel().getTable().getColumnModel().getColumnIndex(columnId);
      getTablePanel().getTable().getColumnModel().getColumn(columnIndex).setHeaderValue(label);
    }
    catch (Exception e) {
      // ignore
    }
  }

  private void onSecurityTypeChanged(Object newValue) {
    int securityType = ((Double) newValue).intValue();
    rebuildTable(WertschriftenController.getInstance().getValueType(), securityType);
  }

  private void onValueTypeChanged(Object newValue) {
    rebuildTable(((Double) newValue).intValue(),
        WertschriftenController.getInstance().getSecurityType());
  }

  /**
   * Set at the end of every rebuildTable; onSecurityTypeChanged passes the current value type, so
   * a security type change alone normally causes no model refresh.
   */
  int lastValueType = -1;

  private void rebuildTable(int valueType, int securityType) {
    // The row model is refreshed only when the value type differs from the last build.
    // lastValueType starts at -1, so the first build with a controller always refreshes.
    if (lastValueType != valueType && getTablePanel().getTableController() != null) {
      getTablePanel().getTableController().getModelHolder().refresh();
    }
    // A category other than the three checked, or a value type other than 1 or 2 under BONDS or
    // SHARES, leaves layout null when it reaches the table model.
    TableLayout layout = null;
    if (WertschriftenController.getInstance().getCategory() == HitKind.BONDS) {
      switch (valueType) {
        case 1:
          layout = createBondLayout();
          // For example, BONDS with value type 1 and a Kursliste origin, or with WV0_BKlIup true,
          // gets column key 2 replaced by ErtragProMindestnennwert and its header reset to plain
          // localized text.
          if (WertschriftenController.getInstance().isFromKursliste()
              || WertschriftenController.getInstance().getBoolean(
              "child(WV0_BKlIup)")) {
            layout.getColumnKeys()[2] = "_Ertraege.ErtragProMindestnennwert";
            layout.getHeaderLabels()[2] = "<html>" + ch.talterio.jfw.Resources.getInstance().getText(
                layout.getColumnKeys()[2]) + "</html>";
          }
          break;
        case 2:
          layout = createBondUnitLayout();
          break;
      }
    }

    if (WertschriftenController.getInstance().getCategory() == HitKind.SHARES) {
      switch (valueType) {
        case 1:
          layout = createFundLayout();
          break;
        case 2:
          layout = createShareLayout();
          // For SHARES with value type 2 and security type 2, column 4 switches to the
          // DividendeProStkX key; refreshHeaders later fills in the currency code.
          if (securityType == 2) {
            layout.getColumnKeys()[4] = "_Ertraege.DividendeProStkX";
            layout.getHeaderLabels()[4] = "<html>" + ch.talterio.jfw.Resources.getInstance().getText(
                layout.getColumnKeys()[4]) + "</html>";
          }
          break;
      }
    }

    // SHARES_DA1 selects its layout regardless of the value type.
    if (WertschriftenController.getInstance().getCategory() == HitKind.SHARES_DA1) {
      layout = createShareDaLayout();
    }

    // Headers are refreshed after the model is replaced so the new columns get their currency
    // codes, and lastValueType is updated only after that.
    getTablePanel().setTableModel(new SecuritiesTableModel(layout));
    refreshHeaders();
    lastValueType = valueType;
  }

  private TableLayout createShareLayout() {
    // Nine tooltip keys match nine widths; the fourth key depends on whether the context reports a
    // Wahldividende.
    String[] tooltips =
        {"_Ertraege.Ex", "_Ertraege.Zahlbar", "_Ertraege.Stueckzahl",
          WertschriftenController.getInstance().getContext().hasWahldividende()
              ? "_Ertraege.GA_Wahldividende" : "_Ertraege.GA",
          "_Ertraege.ErtragProStkX", "_Ertraege.Kurs", "_Ertraege.VstMitOhne",
          "_Ertraege.ErtragMitVst", "_Ertraege.ErtragOhneVst"};
    int[] prefColWidth = new int[]{15, 15, 20, 20, 20, 15, 20, 20, 20};

    return new TableLayout("Aktie",
        shareRowClass == null ? (shareRowClass = loadClass(
            "ch.talterio.I.D.A.A"))
            : shareRowClass,
        tooltips, prefColWidth, null);
  }

  private TableLayout createFundLayout() {
    String[] tooltips =
        {"_Ertraege.Faelligkeit", "_Ertraege.Nennwert",
          "_Ertraege.Ausschuettung", "_Ertraege.Kurs", "_Ertraege.VstMitOhne",
          "_Ertraege.ErtragMitVst", "_Ertraege.ErtragOhneVst"};
    int[] prefColWidth = new int[]{15, 15, 20, 15, 20, 20, 20};
    // Shares the layout type name "Aktie" with the share layout but uses its own row class and
    // seven columns.
    return new TableLayout("Aktie",
        fundRowClass == null ? (fundRowClass = loadClass(
            "ch.talterio.I.D.A.I"))
            : fundRowClass,
        tooltips, prefColWidth, null);
  }

  private TableLayout createBondLayout() {
    String[] tooltips =
        {"_Ertraege.Zinstermin", "_Ertraege.Nennwert", "_Ertraege.Zinssatz",
          "_Ertraege.Kurs", "_Ertraege.VstMitOhne", "_Ertraege.ErtragMitVst",
          "_Ertraege.ErtragOhneVst"};
    int[] prefColWidth = new int[]{15, 15, 20, 20, 20, 20, 20};
    // Seven tooltip keys and seven widths; value type 1 may overwrite column key 2 afterwards in
    // rebuildTable.
    return new TableLayout("Obligation",
        bondRowClass == null ? (bondRowClass = loadClass(
            "ch.talterio.I.D.A.J"))
            : bondRowClass,
        tooltips, prefColWidth, null);
  }

  private TableLayout createBondUnitLayout() {
    String[] tooltips =
        {"_Ertraege.Zinstermin", "_Ertraege.Stueckzahl",
          "_Ertraege.ErtragProStkX", "_Ertraege.Kurs", "_Ertraege.VstMitOhne",
          "_Ertraege.ErtragMitVst", "_Ertraege.ErtragOhneVst"};
    int[] prefColWidth = new int[]{15, 15, 20, 20, 20, 20, 20};
    // Same layout type name as the bond layout, with a quantity column in place of the face-value
    // and rate columns.
    return new TableLayout("Obligation",
        bondUnitRowClass == null ? (bondUnitRowClass = loadClass(
            "ch.talterio.I.D.A.D"))
            : bondUnitRowClass,
        tooltips, prefColWidth, null);
  }

  private TableLayout createShareDaLayout() {
    // Ten tooltip keys match ten widths; the fourth key depends on the context's DA1 Wahldividende
    // flag rather than the general one.
    String[] tooltips = {
      "_Ertraege.Ex", "_Ertraege.Zahlbar", "_Ertraege.Stueckzahl",
      WertschriftenController.getInstance().getContext().hasWahldividendeDa1()
          ? "_Ertraege.GA_Wahldividende"
          : "_Ertraege.GA",
      "_Ertraege.ErtragProStkX", "_Ertraege.Kurs", "_Ertraege.TotalCHF",
      "_Ertraege.PauschSteuerProzent", "_Ertraege.PauschSteuerCHF",
      "_Ertraege.RueckbehaltUSA"};
    int[] prefColWidth = new int[]{60, 15, 40, 1, 80, 1, 25, 50, 50, 20};
    return new TableLayout("AktieDA1",
        shareDaRowClass == null ? (shareDaRowClass = loadClass(
            "ch.talterio.I.D.A.E"))
            : shareDaRowClass,
        tooltips, prefColWidth, null);
  }

  /**
   * The panel itself serves as the content panel.
   */
  public MaskPanel getContentPanel() {
    return this;
  }

  public void setContentPanel(ch.talterio.jfw.widgets.FormPanel mb) {
  }

  /**
   * If save is re-entered while it is running, for example through the tree change listener, the
   * nested call returns at once.
   */
  public void save() {
    if (refreshing) {
      return;
    }
    refreshing = true;
    // The table is re-enabled on every save, so a table disabled by an earlier save becomes
    // editable again unless the condition below holds once more.
    getTablePanel().getTable().setEnabled(true);
    if (WertschriftenController.getInstance().getSecurityType() == 10) {
      // For security type 10, when PKey.applies to the emission date as a string, the rows are
      // refreshed, cleared and the table disabled; rows are then updated in both cases.
      if (PKey.applies(StringUtils.asString(
          WertschriftenController.getInstance().getDataTree().getValue(
              "child(WV0_DtEmission)")))) {
        getTablePanel().getTableController().getModelHolder().refresh();
        getTablePanel().getTableController().getModelHolder().clear();
        getTablePanel().getTable().setEnabled(false);
      }
    }
    getTablePanel().getTableController().updateRows();
    refreshing = false;
  }

  /**
   * Re-entry guard for save; set for the duration of one save call.
   */
  private boolean refreshing = false;

  public void validateInput() {
    // Ends an active cell edit; does nothing when no cell is being edited.
    if (getTablePanel().getTable().isEditing()) {
      getTablePanel().getTable().stopEditing();
    }
  }

  public boolean isInputValid() {
    // Only an active edit is checked; with no edit in progress the input always counts as valid.
    if (getTablePanel().getTable().isEditing()) {
      return getTablePanel().getTable().validateEdit();
    }
    return true;
  }

  public FormValidator getPosition() {
    // Rows are scanned in order and the first row that reports an error wins; returns null when no
    // row has one.
    SecuritiesTableModel model = (SecuritiesTableModel) getTablePanel().getTable().getModel();
    for (int i = 0; i < model.getRowCount(); i++) {
      FormValidator.ValidationError error = model.getRecord(i).getError(i);
      if (error != null) {
        return new FormValidator(getTablePanel().getTable(), error);
      }
    }
    return null;
  }

  public void reset() {
    // Reset rebuilds the table and reloads the selection list; bound field values are left as they
    // are.
    initLists();
  }

  /**
   * Rows from the Kursliste set both row buttons to behavior LOCKED. All other rows get their default
   * behaviors back.
   */
  public void load() {
    if (WertschriftenController.getInstance().isFromKursliste()) {
      getAddRowButton().setBehavior(WidgetSupport.LOCKED);
      getDeleteRowButton().setBehavior(WidgetSupport.LOCKED);
    }
    else {
      getAddRowButton().resetBehavior();
      getDeleteRowButton().resetBehavior();
    }
    // Rows are updated in both cases, after the button behaviors are set.
    getTablePanel().getTableController().updateRows();
  }

  protected void updateView() {
    // The table and list are rebuilt from the controller's current types before the headers are
    // refreshed.
    initLists();
    refreshHeaders();
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // The checked ClassNotFoundException is wrapped as the cause of a NoClassDefFoundError, so a
      // missing row class surfaces as an Error from the layout factory.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
