/*
 * Drives a Swing form for one securities position: it binds each input widget to a child path of
 * the controller's data tree and sets each widget's behavior (hidden, read-only, locked, editable,
 * not applicable). The behaviors depend on the category, the security type, whether the entry came
 * from the Kursliste, and the selected country. Both constructors run initialize, which wires
 * everything in a fixed order and then derives the first behaviors through refreshFields. Value
 * listeners on four tree paths then call load, refreshFields or updateCountry again whenever the
 * matching data changes. All state is read from the WertschriftenController singleton, except the
 * saved default button, which moves between the focus handlers and load.
 */
package ch.talterio.securities2;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.model.Resources;
import ch.talterio.jastine.model.TreeHelper;
import ch.talterio.jastine.ui.CheckBoxDecorator;
import ch.talterio.jastine.ui.ComboDecorator;
import ch.talterio.jastine.ui.ToolTipHelper;
import ch.talterio.jfw.action.ActionFactory;
import ch.talterio.jfw.widgets.ActionButton;
import ch.talterio.jfw.component.ContentPanel;
import ch.talterio.jfw.handler.CheckBoxHandler;
import ch.talterio.jfw.handler.ComboHandler;
import ch.talterio.jfw.model.ComboModel;
import ch.talterio.jfw.model.ListEntry;
import ch.talterio.kursliste.Country;
import ch.talterio.kursliste.KurslisteAccess;
import ch.talterio.securities.FormValidator;
import ch.talterio.securities.action.SearchAction;
import ch.talterio.securities.util.CategoryRules;
import ch.talterio.securities.util.VermoegenArtKeys;
import ch.talterio.jfw.widgets.WidgetSupport;
import ch.talterio.types.codes.HitKind;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.ToolTipManager;

/**
 * Besides being the position view, it listens to focus on the valor number and name fields so that
 * Enter can be pointed at the search button while either field is focused.
 */
public class SecuritiesDialog extends WertschriftAngabenPanel implements SecurityPositionView, FocusListener {
    /**
     * The root pane's default button as captured in focusGained. focusLost and the Kursliste
     * branch of load restore it. It stays null until one of the two watched fields first gains
     * focus.
     */
    private ActionButton savedDefaultButton = null;

    /**
     * The title goes to the superclass, which builds the widgets that initialize later fetches
     * through its getters.
     */
    public SecuritiesDialog(String title) {
        super(title);
        initialize();
    }

    /**
     * Same setup as the titled constructor, but with the superclass's default title.
     */
    public SecuritiesDialog() {
        initialize();
    }

    /**
     * The order matters. Combos get their entries before they are bound, and bindings exist before
     * the tree helper is attached. Defaults for a new entry are written before registerListeners,
     * so those writes cannot reach the listeners. refreshFields then sets behaviors from the data
     * as it stands.
     */
    private void initialize() {
        setDefaultBehaviors();
        applyBehaviors();
        setupAction();
        populateCombos();
        bindFields();
        setHandler();
        // Only a new entry gets default values; an existing entry keeps the values already in the
        // tree.
        if (WertschriftenController.getInstance().isNew()) {
            applyDefaultValues();
        }
        applyEnabledState();
        registerListeners();
        refreshFields();
        configureToolTips();
        updateKurslisteLabel();
        // Only these two fields take part in the default-button switching in focusGained and
        // focusLost.
        getValorenNrField().addFocusListener(this);
        getTitelbezeichnungField().addFocusListener(this);
    }

    private void updateKurslisteLabel() {
        // The value is true if the current-year flag is nonzero; the previous-year flag is read
        // only when the current one is 0.0. For example, 0.0 and 1.0 give true and the button
        // shows the Kursliste label. Both values must be non-null Doubles here, because unboxing a
        // null throws.
        boolean kursliste = ((Double) WertschriftenController.getInstance().getDataTree().getValue("child(WV0_BAusKursliste)")).doubleValue() != 0.0D ? true : ((Double) WertschriftenController.getInstance().getDataTree().getValue(
                "child(WV0_BAusKurslisteVorjahr)")).doubleValue() != 0.0D;

        if (kursliste) {
            getSucheButton().setText("_Kursliste");
        } else {
            getSucheButton().setText("_Kategorie.Suche");
        }

    }

    /**
     * The text area is taken out of Swing's shared ToolTipManager before the helper registers it,
     * so its tooltips come only from the helper, with zero delay.
     */
    private void configureToolTips() {
        ToolTipHelper tip = new ToolTipHelper();
        tip.setDelay(0);
        ToolTipManager.sharedInstance().unregisterComponent(getWeiteresTextArea());
        tip.register(getWeiteresTextArea());
    }

    private void setDepotSelected(boolean selected) {
        // The selection changes only when the controller is not busy, or for a new entry even
        // while it is busy.
        if ((!WertschriftenController.getInstance().isBusy()) || (WertschriftenController.getInstance().isNew())) {
            getDepotField().setSelected(selected);
            // commitSelection follows setSelected so the change is committed and not only shown.
            getDepotField().commitSelection();
        }
    }

    /**
     * At year end the info label gets a default behavior and the search button does not; in every
     * other case it is the other way round. The depot field and the text area always get one.
     */
    private void setDefaultBehaviors() {
        if (WertschriftenController.getInstance().isYearEnd()) {
            getInfoLabel().setDefaultBehavior(3);
        } else {
            getSucheButton().setDefaultBehavior(2);
        }
        getDepotField().setDefaultBehavior(2);
        getWeiteresTextArea().setDefaultBehavior(1);
    }

    /**
     * Categories other than 2, 3 and 5 leave every panel at its current behavior; only the
     * Vermoegensart handling above applies to them.
     */
    private void applyBehaviors() {
        if (WertschriftenController.getInstance().isNotVersion2()) {
            getVermoegensartField().resetBehavior();
        } else {
            getVermoegensartLabel().setBehavior(WidgetSupport.HIDDEN);
            getVermoegensartField().setBehavior(WidgetSupport.HIDDEN);
        }

        switch (WertschriftenController.getInstance().getCategory()) {
            case 2:
                getEmissionPanel().setBehavior(WidgetSupport.HIDDEN);
                getRueckzahlungPanel().setBehavior(WidgetSupport.HIDDEN);
                getZinssatzPanel().setBehavior(WidgetSupport.HIDDEN);

                getDepotPanel().setBehavior(WidgetSupport.HIDDEN);
                getKontoDepotNrLabel().setBehavior(WidgetSupport.HIDDEN);
                // This NOT_APPLICABLE is replaced two lines later, because the last setBehavior
                // call wins; the field ends up HIDDEN.
                getKontoDepotNrField().setBehavior(WidgetSupport.NOT_APPLICABLE);

                getKontoDepotNrLabel().setBehavior(WidgetSupport.HIDDEN);
                getKontoDepotNrField().setBehavior(WidgetSupport.HIDDEN);

                // The quote panel is shown for category 2 only when the context enables quotes.
                if (!WertschriftenController.getInstance().getContext().isQuoteEnabled())
                    getQuotePanel().setBehavior(WidgetSupport.HIDDEN);
                else {
                    getQuotePanel().resetBehavior();
                }
                break;
            case 3:
                getDepotPanel().setBehavior(WidgetSupport.HIDDEN);
                getQuotePanel().setBehavior(WidgetSupport.HIDDEN);
                break;
            case 5:
                getEmissionPanel().setBehavior(WidgetSupport.HIDDEN);
                getRueckzahlungPanel().setBehavior(WidgetSupport.HIDDEN);
                getZinssatzPanel().setBehavior(WidgetSupport.HIDDEN);
                getQuotePanel().setBehavior(WidgetSupport.HIDDEN);
                // As in category 2, the field ends at HIDDEN because of the call below.
                getKontoDepotNrField().setBehavior(WidgetSupport.NOT_APPLICABLE);

                getKontoDepotNrLabel().setBehavior(WidgetSupport.HIDDEN);
                getKontoDepotNrField().setBehavior(WidgetSupport.HIDDEN);
        }
    }

    /**
     * Public because the Kursliste listener, refreshFields and reset all call it. A position from
     * the Kursliste gets its descriptive fields set to behavior READ_ONLY; otherwise they are reset. The
     * valor number is reset only in refreshFields.
     */
    public void load() {
        // Outside year end, load always locks the search button; refreshFields resets it first and
        // then calls load, so the lock holds in both paths.
        if (!WertschriftenController.getInstance().isYearEnd())
            getSucheButton().setBehavior(WidgetSupport.LOCKED);
        if (WertschriftenController.getInstance().isFromKursliste()) {
            getValorenNrField().setBehavior(WidgetSupport.READ_ONLY);

            getTitelbezeichnungField().setBehavior(WidgetSupport.READ_ONLY);
            getArtField().setBehavior(WidgetSupport.READ_ONLY);
            getWeiteresTextArea().setBehavior(WidgetSupport.READ_ONLY);
            getStaatField().setBehavior(WidgetSupport.READ_ONLY);
            if (WertschriftenController.getInstance().getCategory() == HitKind.BONDS) {
                getEmissionField().setBehavior(WidgetSupport.READ_ONLY);
                getRueckzahlungField().setBehavior(WidgetSupport.READ_ONLY);
                getZinssatzField().setBehavior(WidgetSupport.READ_ONLY);
                // A positive variable-rate flag replaces the rate text with "VAR."; a null or zero
                // flag leaves the bound value shown.
                Double variable = (Double) WertschriftenController.getInstance().getDataTree().getValue("child(WV0_BZinssatzVariable)");
                if ((variable != null) && (variable.doubleValue() > 0.0D)) {
                    getZinssatzField().setText("VAR.");
                }
            }

            // The root pane is null until the panel is inside a window. The saved button may be
            // null, which clears the default button.
            if (getRootPane() != null) {
                getRootPane().setDefaultButton(getSavedDefaultButton());
            }
        } else {
            // Here the rate field is reset in every category, but emission and repayment only for
            // bonds.
            getTitelbezeichnungField().resetBehavior();
            getArtField().resetBehavior();
            getWeiteresTextArea().resetBehavior();
            getStaatField().resetBehavior();
            getZinssatzField().resetBehavior();
            if (WertschriftenController.getInstance().getCategory() == HitKind.BONDS) {
                getEmissionField().resetBehavior();
                getRueckzahlungField().resetBehavior();
            }
        }
    }

    private void setupAction() {
        // The factory gets this dialog as the action's constructor argument, so the search action
        // works on this view.
        getSucheButton().setAction(ActionFactory.createAction(SearchAction.class, new Object[]{this}));
    }

    private void registerListeners() {
        PropertyChangeListener kurslisteListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Only a Double new value reloads; a change to null leaves the behaviors as they
                // were.
                if ((evt.getNewValue() instanceof Double)) {
                    SecuritiesDialog.this.load();
                }
            }

        };
        PropertyChangeListener artListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // A cleared art value changes nothing; the refresh runs only when an art is
                // selected.
                if ((evt.getNewValue() == null) || ("".equals(evt.getNewValue()))) {
                    return;
                }

                // Editing the art marks the controller active only for entries not taken from the
                // Kursliste.
                if (!WertschriftenController.getInstance().isFromKursliste())
                    WertschriftenController.getInstance().setActive(true);
                SecuritiesDialog.this.refreshFields();

                // Switzerland is filled in only when no country is set and the Staat field is not
                // at behavior NOT_APPLICABLE. The flat-rate tax credit percentage is cleared at the
                // same time.
                if ((WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NStaat)") == null) && (SecuritiesDialog.this.getStaatField().getBehavior() != WidgetSupport.NOT_APPLICABLE)) {
                    int swissId = WertschriftenController.getInstance().getTaxRules().getCountryId(null, "CH");
                    WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NStaat)", new Integer(swissId), true);

                    WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NPauschSteueranrechnungProzentInDlg)", null, true);
                }
            }
        };
        PropertyChangeListener staatListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if ((evt.getNewValue() == null) || ("".equals(evt.getNewValue()))) {
                    return;
                }

                if (!WertschriftenController.getInstance().isFromKursliste())
                    WertschriftenController.getInstance().setActive(true);
                // The new value must be a Double, or the cast throws; its int part is the country
                // id.
                SecuritiesDialog.this.updateCountry(((Double) evt.getNewValue()).intValue());
            }
        };
        PropertyChangeListener zinssatzListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // The rate text becomes "VAR." only when the flag is a positive number. A zero
                // flag does not restore the numeric text here; that is left to the binding.
                if (((evt.getNewValue() instanceof Double))) {
                    Double variable = (Double) WertschriftenController.getInstance().getDataTree().getValue("child(WV0_BZinssatzVariable)");
                    if ((variable != null) && (variable.doubleValue() > 0.0D))
                        SecuritiesDialog.this.getZinssatzField().setText("VAR.");
                }
            }
        };
        // The art and country paths watched here are the same ones the Art and Staat fields are
        // bound to in bindFields.
        WertschriftenController.getInstance().getDataTree().addValueListener(artListener, "child(WV0_NWertschriftArt)");
        WertschriftenController.getInstance().getDataTree().addValueListener(kurslisteListener, "child(WV0_BAusKursliste)");
        WertschriftenController.getInstance().getDataTree().addValueListener(staatListener, "child(WV0_NStaat)");
        WertschriftenController.getInstance().getDataTree().addValueListener(zinssatzListener, "child(WV0_BZinssatzVariable)");
    }

    /**
     * Every field this method touches is first reset, so no behavior from an earlier security type
     * carries over. Types not listed in the switch keep those reset behaviors.
     */
    private void refreshFields() {
        int type = WertschriftenController.getInstance().getSecurityType();

        getStaatField().resetBehavior();
        getValorenNrField().resetBehavior();
        getTitelbezeichnungField().resetBehavior();
        getArtField().resetBehavior();
        getEmissionField().resetBehavior();
        getRueckzahlungField().resetBehavior();
        getZinssatzField().resetBehavior();
        getSucheButton().resetBehavior();
        getInfoLabel().resetBehavior();
        if (WertschriftenController.getInstance().getCategory() == HitKind.BONDS) {
            // Bonds get the standard labels first; security type 5 below switches them to the loan
            // labels, because it runs later.
            setTitleLabels(true);
        }
        switch (type) {
            case 12:
                getSucheButton().setBehavior(WidgetSupport.LOCKED);
                getZinssatzField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                getValorenNrField().setBehavior(WidgetSupport.EDITABLE);
                getKontoDepotNrField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                break;
            case 7:
            case 10:
                getSucheButton().setBehavior(WidgetSupport.LOCKED);
                getInfoLabel().setBehavior(WidgetSupport.HIDDEN);
                getValorenNrField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                getKontoDepotNrField().setBehavior(WidgetSupport.EDITABLE);
                break;
            case 8:
            case 9:
                getSucheButton().setBehavior(WidgetSupport.LOCKED);
                getInfoLabel().setBehavior(WidgetSupport.HIDDEN);
                break;
            case 11:
            case 14:
            case 13:
            case 6:
                getValorenNrField().setBehavior(WidgetSupport.EDITABLE);
                getKontoDepotNrField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                break;
            case 5:
                getSucheButton().setBehavior(WidgetSupport.LOCKED);
                getInfoLabel().setBehavior(WidgetSupport.HIDDEN);
                getValorenNrField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                getKontoDepotNrField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                setTitleLabels(false);
                break;
        }

        // load runs after the switch, so a Kursliste entry's READ_ONLY wins over the switch. For
        // example, type 12 sets the valor number EDITABLE, and load then makes it READ_ONLY.
        load();

        // The country step runs last so the depot and quote behaviors follow the country currently
        // stored.
        Double land = (Double) WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NStaat)");
        if (land != null)
            updateCountry(land.intValue());
    }

    private void updateCountry(int land) {
        // An id with no entry in the country table leaves everything unchanged, including the
        // quote behavior.
        ListEntry tableEntry = WertschriftenController.getInstance().getTaxRules().getCountries((Locale) null).getEntry(land);
        if (tableEntry != null) {
            Country country = (Country) tableEntry.getValue();
            if (country.getCode().equals("US")) {
                // A US country changes the depot only in category 5; other categories keep it as
                // it is.
                switch (WertschriftenController.getInstance().getCategory()) {
                    case 5:
                        // The guard makes US force the depot selection only when the field is not
                        // already at behavior EDITABLE, so a later call does not re-select it.
                        if (getDepotField().getBehavior() != WidgetSupport.EDITABLE) {
                            getDepotField().setBehavior(WidgetSupport.EDITABLE);
                            setDepotSelected(true);
                        }
                        break;
                }
            } else {
                switch (WertschriftenController.getInstance().getCategory()) {

                    case 5:
                        // A non-US country in category 5 first clears the selection, then resets
                        // the field's behavior, which undoes the US case.
                        setDepotSelected(false);
                        getDepotField().resetBehavior();
                }

            }

            // For bonds the quote behavior stays as applyBehaviors left it.
            if (WertschriftenController.getInstance().getCategory() != HitKind.BONDS) {
                updateTypeBehavior();
            }
        }
    }

    /**
     * When quotes are disabled, the panel gets behavior HIDDEN and nothing else changes. Types 1, 3, 8
     * and 9 follow the context's editable flag, and types 2 and 4 are fixed at 4. Other types keep
     * the quote field's current behavior.
     */
    private void updateTypeBehavior() {
        if (!WertschriftenController.getInstance().getContext().isQuoteEnabled()) {
            getQuotePanel().setBehavior(WidgetSupport.HIDDEN);
            return;
        }

        getQuotePanel().resetBehavior();
        // The switch runs only when quotes are enabled, after the panel's behavior has been reset.
        switch (WertschriftenController.getInstance().getSecurityType()) {
            case 1:
            case 3:
            case 8:
            case 9:
                if (WertschriftenController.getInstance().getContext().isQuoteEditable())
                    getQuoteField().setBehavior(WidgetSupport.EDITABLE);
                else
                    getQuoteField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                break;
            case 4:
            case 2:
                getQuoteField().setBehavior(WidgetSupport.NOT_APPLICABLE);
        }
    }

    /**
     * false selects the loan label keys and true the standard ones; refreshFields passes false
     * only for security type 5.
     */
    private void setTitleLabels(boolean value) {
        if (value == false) {
            getTitelbezeichnungLabel().setText("_Wertschrift.TitelbezeichnungDarlehen");
            getEmissionLabel().setText("_Wertschrift.EmissionDarlehen");
        } else {
            getTitelbezeichnungLabel().setText("_Wertschrift.Titelbezeichnung");
            getEmissionLabel().setText("_Wertschrift.Emission");
        }
    }

    private void populateCombos() {
        Resources resources = Application.getApplicationContext().getResources();
        KurslisteAccess kursliste = WertschriftenController.getInstance().getTaxRules();

        // Categories other than 2, 3 and 5 get no entries for the Art combo here.
        switch (WertschriftenController.getInstance().getCategory()) {
            case 2:
                getArtField().setEntries(new ComboModel(resources.getCodeList("WertschriftArtAktien")));
                break;
            case 3:
                getArtField().setEntries(new ComboModel(resources.getCodeList("WertschriftArtObligationen")));
                break;
            case 5:
                getArtField().setEntries(new ComboModel(resources.getCodeList("WertschriftArtAktienDA1")));
        }

        // The asset-type code list is chosen by category through VermoegenArtKeys, for every
        // category.
        getVermoegensartField().setEntries(new ComboModel(resources.getCodeList(VermoegenArtKeys.keyForCategory(WertschriftenController.getInstance().getCategory()))));
        // The country list depends on the new-key flag, so the ids offered in the Staat combo come
        // from one of two lists.
        if (WertschriftenController.getInstance().isNewKey()) {
            getStaatField().setEntries(new ComboModel(kursliste.getCountriesForNewKey((Locale) null)));
        } else {
            getStaatField().setEntries(new ComboModel(kursliste.getCountries((Locale) null)));
        }
    }

    private void bindFields() {
        // The combo and check box handlers are attached before the widgets are bound below.
        getStaatField().addComboHandler(new ComboHandler(getStaatField()));
        getArtField().addComboHandler(new ComboHandler(getArtField()));
        getVermoegensartField().addComboHandler(new ComboHandler(getVermoegensartField()));
        getDepotField().addCheckBoxHandler(new CheckBoxHandler(getDepotField()));
        getWeiteresTextArea().setMultiLine(true);
        // Each widget is bound to exactly one child path; listeners on these paths react to edits
        // made through the widgets.
        getValorenNrField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NValorNr)");
        getTitelbezeichnungField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_CName)");
        getArtField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NWertschriftArt)");

        getVermoegensartField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NVermoegenArt)");

        getStaatField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NStaat)");
        getWeiteresTextArea().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_CWeitereAngaben)");
        getDepotField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_BDepotSchweiz)");
        getQuoteField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NQuoteBeteiligung)");
        getZinssatzField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NZinssatz)");
        getKontoDepotNrField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_CKontoNr)");
        getEmissionField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_DtEmission)");
        getRueckzahlungField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_DtFaelligkeit)");

        // Decorators are set after binding, for the three combos and the depot check box.
        getArtField().setComboDecorator(new ComboDecorator());
        getVermoegensartField().setComboDecorator(new ComboDecorator());
        getStaatField().setComboDecorator(new ComboDecorator());
        getDepotField().setCheckBoxDecorator(new CheckBoxDecorator());
    }

    private void setHandler() {
        // One TreeHelper instance is shared by these ten fields; the depot check box and the text
        // area do not get it.
        TreeHelper handler = WertschriftenController.getInstance().getTreeHelper();

        getValorenNrField().setTreeHelper(handler);
        getTitelbezeichnungField().setTreeHelper(handler);
        getArtField().setTreeHelper(handler);
        getStaatField().setTreeHelper(handler);
        getVermoegensartField().setTreeHelper(handler);
        getQuoteField().setTreeHelper(handler);
        getZinssatzField().setTreeHelper(handler);
        getKontoDepotNrField().setTreeHelper(handler);
        getEmissionField().setTreeHelper(handler);
        getRueckzahlungField().setTreeHelper(handler);
    }

    /**
     * This is skipped for an entry taken over from last year, so stored values are not overwritten.
     */
    private void applyDefaultValues() {
        // Nothing is written for an entry taken over from last year.
        if (!WertschriftenController.getInstance().isFromPreviousYear()) {
            int defaultVermoegenArt = WertschriftenController.getInstance().getContext().getDefaultVermoegenArt();
            // The context's default asset type is always written first, before any country.
            WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NVermoegenArt)", new Integer(defaultVermoegenArt), true);

            // Switzerland becomes the default country unless CategoryRules excludes the category
            // or the entry came from the Kursliste. The country id is looked up by the code "CH".
            if ((!CategoryRules.skipsDefaultCountry(WertschriftenController.getInstance().getCategory())) && (!WertschriftenController.getInstance().isFromKursliste())) {
                int swissId = WertschriftenController.getInstance().getTaxRules().getCountryId(null, "CH");
                WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NStaat)", new Integer(swissId), true);
            }
        }
    }

    public ContentPanel getContentPanel()
    {
    	// The panel is its own content panel.
    	return this;
    }
    
    public void setContentPanel(ch.talterio.jfw.widgets.FormPanel contentPanel)
    {
    	
    }

    public void save() {
    }

    public void reset() {
        // Defaults are reapplied only for a new entry not taken from the Kursliste, and load then
        // restores the behaviors either way.
        if ((WertschriftenController.getInstance().isNew()) && (!WertschriftenController.getInstance().isFromKursliste())) {
            applyDefaultValues();
        }
        load();
    }

    public void validateInput() {
    }

    public boolean isInputValid() {
        return true;
    }

    public FormValidator getPosition() {
        return null;
    }

    // While the valor number or name has focus, Enter triggers the search button.
    public void focusGained(FocusEvent evt) {
        // Only the two watched fields act, and only while the panel has a root pane.
        if (((evt.getSource() == getValorenNrField()) || (evt.getSource() == getTitelbezeichnungField())) && (getRootPane() != null)) {
            // The current default button must be an ActionButton or null, or this cast throws.
            this.savedDefaultButton = ((ActionButton) getRootPane().getDefaultButton());
            // If the search button is disabled, the saved button is set back, so Enter keeps its
            // earlier target.
            if (getSucheButton().isEnabled())
                getRootPane().setDefaultButton(getSucheButton());
            else
                getRootPane().setDefaultButton(this.savedDefaultButton);
        }
    }

    public void focusLost(FocusEvent evt) {
        // Focus changes on other components leave the default button alone.
        if ((evt.getSource() != getValorenNrField()) && (evt.getSource() != getTitelbezeichnungField())) {
            return;
        }
        // The saved button comes back even if it is null, which leaves the root pane with no
        // default button.
        if (getRootPane() != null)
            getRootPane().setDefaultButton(this.savedDefaultButton);
    }

    /**
     * load reads this to restore the default button for a Kursliste entry.
     */
    public ActionButton getSavedDefaultButton() {
        return this.savedDefaultButton;
    }
}
