/*
 * Sets which income and tax fields a user may edit on a security position, and binds those fields
 * to the position's data tree. Each rule is driven by values read from the shared
 * WertschriftenController singleton: the security type, the currency, the Swiss-depot flag, the
 * country and the context flags. Setup runs in a fixed order: set behaviours, set up the instance
 * choice, default a new position, bind, attach the shared tree helper, then register listeners.
 * Later changes to type, country or currency in the tree rerun updateBehaviors, and a change to
 * the depot flag reruns updateCountryBehaviors, so the editable state keeps following the data.
 */
package ch.talterio.securities2;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.display.ChoiceRenderer;
import ch.talterio.jastine.model.Resources;
import ch.talterio.jastine.model.RowRecord;
import ch.talterio.jastine.model.TreeHelper;
import ch.talterio.jfw.model.ListEntry;
import ch.talterio.jfw.support.ComboEditorSupport;
import ch.talterio.jfw.tools.StringUtils;
import ch.talterio.jfw.widgets.BasePanel;
import ch.talterio.kursliste.Country;
import ch.talterio.kursliste.Currency;
import ch.talterio.kursliste.CurrencyNoteImpl;
import ch.talterio.securities.FormValidator;
import ch.talterio.jfw.widgets.WidgetSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

/**
 * Income panel of a security position
 */
public class TaxPositionEditor extends IncomePanel implements SecurityPositionView {
    /**
     * @param panelTitle The panel title to use.
     */
    public TaxPositionEditor(String panelTitle) {
        // Both constructors leave field creation to the superclass and then run the same setup.
        super(panelTitle);
        initialize();
    }

    /**
     * This method initializes this
     */
    public TaxPositionEditor() {
        super();
        initialize();
    }

    /**
     * Implementation initialization
     */
    private void initialize() {
        // Behaviours are set before the fields are bound. The instance choice model is set before
        // the combo is bound to its tree path.
        updateBehaviors();
        initSelection();
        // Only a new position gets the defaults, so an existing position keeps the instance value
        // stored in its tree.
        if (WertschriftenController.getInstance().isNew()) {
            applyTaxInstance();
        }
        // Bindings and tree helpers are attached before the listeners, so listener-driven updates
        // act on fields that are already bound.
        bindAccountFields();
        setSharedHandler();
        addListeners();
        
        // updateBehaviors already applied the depot rules once above. They run again here after
        // binding and listener setup, and only when the depot flag has a value.
        Double depot = (Double) WertschriftenController.getInstance().getDataTree().getValue("child(WV0_BDepotSchweiz)");
        if (depot != null) {
            updateCountryBehaviors(depot);           
        }
    }
    
    /**
     * Applies default values
     */
    private void applyTaxInstance() {

        // Currency
        showCurrencyName(WertschriftenController.getInstance().getCurrency());
        
        // Tax instance
        WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NSteuerertragInstanz)", new Integer(0), true);
    }
    
    /**
     * Updates behaviors for dependent fields
     */
    private void updateBehaviors() {
        // Types 5, 11 and 16 make the interest-date field editable, and type 20 marks it not
        // applicable. With no default branch, any other type leaves its behaviour unchanged.
        switch (WertschriftenController.getInstance().getSecurityType()) {
            case 5 :
            case 11 :
            case 16 :
                getZinsterminField().setBehavior(WidgetSupport.EDITABLE);
                break;
            case 20 :
                getZinsterminField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                break;
        }
        // update flat tax
        switch (WertschriftenController.getInstance().getSecurityType()) {
            case 5 :
            case 11 :
            case 16 :
                getPauschaleSteuerProzField().setBehavior(WidgetSupport.EDITABLE);
                break;
            case 20 :
                getPauschaleSteuerProzField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                break;
        }
        getBruttoErtragField().setBehavior(WidgetSupport.EDITABLE);
        // The tree stores the currency as a Double, which is used as an index into the tax-rule
        // currency list. The Currency found there is then compared by number with CHF. If the
        // value is null, none of the CHF-side fields below are touched and localCurrency stays
        // false.
        Double currency = (Double) WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NWaehrung)");
        boolean localCurrency = false;
        if (currency != null) {
            // Wenn eine andere als CHF gewählt
            if (((Currency) WertschriftenController.getInstance().getTaxRules().getCurrencies((Locale) null).getEntry(currency.intValue()).getValue()).getNumber().intValue() != CurrencyNoteImpl.CHF) {
                // For a non-CHF currency the CHF amount, exchange rate and CHF flat-tax fields can
                // be edited, since they cannot be derived one-to-one.
                getBruttoErtragChfField().setBehavior(WidgetSupport.EDITABLE);
                getDevisenKursField().setBehavior(WidgetSupport.EDITABLE);
                getPauschaleSteuerChfField().setBehavior(WidgetSupport.EDITABLE);
                // The GA pair applies only to type 20 with a context from the Kursliste. Every
                // other combination marks both fields not applicable.
                if (WertschriftenController.getInstance().getSecurityType() == 20) {
                    if (WertschriftenController.getInstance().getContext().isFromKursliste()) {
                        getGaChfField().setBehavior(WidgetSupport.EDITABLE);
                        getGaField().setBehavior(WidgetSupport.EDITABLE);
                    }
                    else {
                        getGaChfField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                        getGaField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                    }
                }
                else {
                    getGaChfField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                    getGaField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                }
            }
            else { // CHF gewählt
                // Example: when the currency entry's number equals CHF, localCurrency becomes
                // true. The CHF-side amount, rate and flat-tax fields are then locked, and for
                // type 20 from the Kursliste only the foreign GA field stays editable.
                localCurrency = true;
                getBruttoErtragChfField().setBehavior(WidgetSupport.LOCKED);
                getDevisenKursField().setBehavior(WidgetSupport.LOCKED);
                getPauschaleSteuerChfField().setBehavior(WidgetSupport.LOCKED);
                if (WertschriftenController.getInstance().getSecurityType() == 20) {
                    if (WertschriftenController.getInstance().getContext().isFromKursliste()) {
                        getGaChfField().setBehavior(WidgetSupport.LOCKED);
                        getGaField().setBehavior(WidgetSupport.EDITABLE);
                    }
                    else {
                        getGaChfField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                        getGaField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                    }                    
                }
                else {
                    getGaChfField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                    getGaField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                }
            }
            showCurrencyName(currency.intValue());            
        }
        
        // The currency result is passed on so the holding fields can lock their CHF side. This
        // call runs even when the currency is null, with localCurrency false.
        updateSecurityBehaviors(localCurrency);
        
        getPauschaleSteuerField().setBehavior(WidgetSupport.EDITABLE);
        // The withholding fields depend on the depot flag and are recomputed only when it is set.
        Double depot = (Double) WertschriftenController.getInstance().getDataTree().getValue("child(WV0_BDepotSchweiz)");
        if (depot != null) {
            updateCountryBehaviors(depot);
        }
        
        // Umrechnung
        getChfField().resetBehavior();
        // This test compares the stored currency value itself with CurrencyNoteImpl.CHF, not the
        // number looked up from the currency list above.
        if (currency != null && currency.intValue() == CurrencyNoteImpl.CHF) {
            getChfField().setBehavior(WidgetSupport.LOCKED);
        }
        
        // Unterliegt / Steuerertrag Instanz        
        getUnterliegtLabel().setDefaultBehavior(3);
        getUnterliegtComponent().setDefaultBehavior(3);
        
        // Verbucht am
        getVerbuchtLabel().setDefaultBehavior(3);
        getVerbuchtField().setDefaultBehavior(3);
    
        // In settings mode 2, the instance combo and the booked field get default behaviour 0 in
        // place of 3, while their labels keep 3.
        if (Application.getInstance().getSettings().getMode() == 2) {
            getUnterliegtComponent().setDefaultBehavior(0);
            getVerbuchtField().setDefaultBehavior(0);
        }
    }
    /**
     * @param isChf whether CHF is the selected currency
     */
    private void updateSecurityBehaviors(boolean isChf) {
        // With an inactive context the three holding widgets are hidden. The early return skips
        // the reset and the type rules below.
        if (!WertschriftenController.getInstance().getContext().isActive()) {
            getBeteiligungLabel().setBehavior(WidgetSupport.HIDDEN);
            getBeteiligungChfField().setBehavior(WidgetSupport.HIDDEN);
            getBeteiligungField().setBehavior(WidgetSupport.HIDDEN);
            return;
        }

        // Fond und Beteiligung
        getBeteiligungChfField().resetBehavior();
        getBeteiligungField().resetBehavior();
        
        switch (WertschriftenController.getInstance().getSecurityType()) {
        case 5 :
        case 11 :
        case 16 :
            getBeteiligungChfField().setBehavior(WidgetSupport.NOT_APPLICABLE);
            getBeteiligungField().setBehavior(WidgetSupport.NOT_APPLICABLE);
            break;
        case 20 :
            // For type 20 the holding fields apply only when the context depends on the basis. The
            // foreign field is then editable, and the CHF field is locked when CHF is the currency
            // and editable otherwise.
            if (WertschriftenController.getInstance().getContext().isBasisDependent()) {
                getBeteiligungField().setBehavior(WidgetSupport.EDITABLE);
                if (isChf) {
                    getBeteiligungChfField().setBehavior(WidgetSupport.LOCKED);
                }
                else {
                    getBeteiligungChfField().setBehavior(WidgetSupport.EDITABLE);
                }
            }
            else {
                getBeteiligungField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                getBeteiligungChfField().setBehavior(WidgetSupport.NOT_APPLICABLE);
            }
            break;
        }

    }
    /**
     * Initializes string resources for a combo box 
     */
    private void initSelection() {
        // Instanz
        Resources m = Application.getInstance().getResources(); 
        // The choices come from the resource text WertschriftSteuerertragInstanzAuswahl, which
        // must be set before the combo is bound.
        getUnterliegtComponent().setChoiceModel(
            new ch.talterio.jfw.model.ChoiceModel(m
                .getText("WertschriftSteuerertragInstanzAuswahl")));
    }
    /**
     * Binds fields to data tree
     */
    private void bindAccountFields() {
        RowRecord rootRow = WertschriftenController.getInstance().getDataTree();
        getDevisenKursField().bind(
                rootRow, "child(WV0_NWaehrungKursErtrag)");
        getZinsterminField().bind(
                rootRow, "child(WV0_DtZinstermin)");
        getUnterliegtComponent().setEditorSupport(new ComboEditorSupport(
                getUnterliegtComponent()));
        getUnterliegtComponent().bind(
        		rootRow, "child(WV0_NSteuerertragInstanz)");
        getUnterliegtComponent().setRenderer(new ChoiceRenderer());
        getVerbuchtField().bind(
                rootRow, "child(WV0_NBuchwertSteuerertrag)");
        // Paths ending in Fremd are bound to the foreign-currency fields, and the matching paths
        // without that suffix to the CHF fields.
        getBruttoErtragChfField()
                .bind(rootRow,
                        "child(WV0_NErtragTotal)");
        getBruttoErtragField().bind(
        		rootRow, "child(WV0_NErtragTotalFremd)");
        getGaChfField().bind(
                rootRow, "child(WV0_NDavonGA)");
        getGaField().bind(
                rootRow, "child(WV0_NDavonGAFremd)");
        getPauschaleSteuerProzField().bind(
                rootRow, "child(WV0_NPauschSteueranrechnungProzentInDlg)");
        getPauschaleSteuerChfField()
                .bind(rootRow,
                        "child(WV0_NPauschSteueranrechnungWaehrung)");
        getPauschaleSteuerField()
                .bind(rootRow,
                        "child(WV0_NPauschSteueranrechnungWaehrungFremd)");
        getRueckbehaltUSAField().bind(
                rootRow, "child(WV0_NRueckbehaltUSAFremd)");
        getRueckbehaltUSAChfField().bind(
                rootRow, "child(WV0_NRueckbehaltUSA)");
        getBeteiligungChfField().bind(rootRow,
                "child(WV0_NQualBeteiligungenErtrag)");
        getBeteiligungField().bind(rootRow,
                "child(WV0_NQualBeteiligungenErtragFremd)");
    }

    /**
     * Sets shared tree helper
     */
    private void setSharedHandler() {
        // One TreeHelper instance from the controller is shared by every field bound above.
        TreeHelper treeHandler = 
            WertschriftenController.getInstance().getTreeHelper();
        getDevisenKursField().setTreeHelper(treeHandler);
        getZinsterminField().setTreeHelper(treeHandler);
        getUnterliegtComponent().setTreeHelper(treeHandler);
        getVerbuchtField().setTreeHelper(treeHandler);
        getBruttoErtragChfField().setTreeHelper(treeHandler);
        getBruttoErtragField().setTreeHelper(treeHandler);
        getGaChfField().setTreeHelper(treeHandler);
        getGaField().setTreeHelper(treeHandler);
        getPauschaleSteuerProzField().setTreeHelper(treeHandler);
        getPauschaleSteuerField().setTreeHelper(treeHandler);
        getPauschaleSteuerChfField().setTreeHelper(treeHandler);
        getRueckbehaltUSAField().setTreeHelper(treeHandler);
        getRueckbehaltUSAChfField().setTreeHelper(treeHandler);
        getBeteiligungChfField().setTreeHelper(treeHandler);
        getBeteiligungField().setTreeHelper(treeHandler);
    }
    
    /**
     * Adds listeners to dependent fields
     */
    private void addListeners() {
        // The type and country listeners react alike. Null and empty-string values are ignored,
        // and anything else reruns the full behaviour update.
        PropertyChangeListener typeListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() != null && !"".equals(evt.getNewValue())) {
                    updateBehaviors();
                }
            }
        };
        
        PropertyChangeListener countryListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() != null && !"".equals(evt.getNewValue())) {
                    updateBehaviors();
                }
            }
        };
        
        // The depot value is cast straight to Double, so a non-empty value of another type would
        // throw a ClassCastException here.
        PropertyChangeListener depotLocation = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() != null && !"".equals(evt.getNewValue())) {
                    updateCountryBehaviors((Double) evt.getNewValue());
                }
            }
        };
        

        // Only a Double triggers an update, so a cleared or non-numeric currency leaves the
        // current behaviours in place.
        PropertyChangeListener currencyChange = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() instanceof Double) {
                    updateBehaviors();
                }
            }
        };
        
        // änderung Wertschriftentyp
        WertschriftenController.getInstance().getDataTree().addValueListener(typeListener, 
                "child(WV0_NWertschriftArt)");
        
        // änderung Depotort
        WertschriftenController.getInstance().getDataTree().addValueListener(depotLocation, 
                "child(WV0_BDepotSchweiz)");
        
        // änderung Währungswechsel
        WertschriftenController.getInstance().getDataTree().addValueListener(currencyChange, 
                "child(WV0_NWaehrung)");
        
        // änderung Land
        WertschriftenController.getInstance().getDataTree().addValueListener(countryListener, 
                "child(WV0_NStaat)");
    }
    
    /**
     * Shows currency name
     * 
     * @param currency the currency number
     */
    private void showCurrencyName(int currency) {
        // The number is used as an index into the currency list, and that entry's name is written
        // to the DevisenChf field. A new position passes the controller's default currency.
        Currency val = (Currency) WertschriftenController.getInstance().getTaxRules().getCurrencies((Locale) null).getEntry(currency).getValue();
        getDevisenChfField().setText(val.getName());
    }
    
    private void updateCountryBehaviors(Double depot) {
        // The depot value is read as a boolean flag that is true when the depot is in Switzerland.
        boolean ch = StringUtils.isTrue(depot);

        Double currency = (Double) WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NWaehrung)");
        // update ruckhalten behaviors
        getRueckbehaltUSAChfField().resetBehavior();
        getRueckbehaltUSAField().resetBehavior();
        
        switch (WertschriftenController.getInstance().getSecurityType()) {
        case 5 :
        case 16 :
            getRueckbehaltUSAField().setBehavior(WidgetSupport.NOT_APPLICABLE);
            getRueckbehaltUSAChfField().setBehavior(WidgetSupport.NOT_APPLICABLE);
            break;
        case 11 :
            // The country counts as US only when its list entry exists and its code is US. A
            // missing country or a missing entry leaves this false.
            boolean us = false;
            Double country = (Double) WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NStaat)");
            if (country != null) {
                ListEntry val = WertschriftenController.getInstance().getTaxRules().getCountries((Locale) null).getEntry(country.intValue());
                if (val != null) {
                    us = ((Country) val.getValue()).getCode().equals("US");
                }
            }
            // A null currency is treated like CHF here, but the type 20 case below treats null as
            // non-CHF. Example with CHF, a Swiss depot and a US country: the foreign field is
            // editable and the CHF field locked.
            if (currency == null || currency.intValue() == CurrencyNoteImpl.CHF) {
                if (ch && us) {
                    getRueckbehaltUSAField().setBehavior(WidgetSupport.EDITABLE);
                }
                else {
                    getRueckbehaltUSAField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                }
                getRueckbehaltUSAChfField().setBehavior(WidgetSupport.LOCKED);
            }
            else {
                // Depot is in Switzerland and US Note
                if (ch && us) {
                    getRueckbehaltUSAField().setBehavior(WidgetSupport.EDITABLE);
                    getRueckbehaltUSAChfField().setBehavior(WidgetSupport.EDITABLE);
                }
                else {
                    getRueckbehaltUSAField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                    getRueckbehaltUSAChfField().setBehavior(WidgetSupport.LOCKED);
                }                
            }
            break;
          case 20 :
              // Type 20 ignores the country: a Swiss depot alone makes the foreign withholding
              // field editable.
              if (ch) {
                  getRueckbehaltUSAField().setBehavior(WidgetSupport.EDITABLE);
              }
              else {
                  getRueckbehaltUSAField().setBehavior(WidgetSupport.NOT_APPLICABLE);
              }
              
              // Example: with a non-CHF currency and a Swiss depot, the CHF withholding field is
              // editable. With no Swiss depot it is locked.
              if (currency != null && currency.intValue() == CurrencyNoteImpl.CHF) {
                  getRueckbehaltUSAChfField().setBehavior(WidgetSupport.LOCKED);
              }
              else {
                  if (ch) {
                      getRueckbehaltUSAChfField().setBehavior(WidgetSupport.EDITABLE);
                  }
                  else {
                      getRueckbehaltUSAChfField().setBehavior(WidgetSupport.LOCKED);
                  }
              }
        }
    }

    /**
     * @return Return the main panel instance.
     */
    public BasePanel getContentPanel() {
        // The editor is itself the content panel, so the view interface hands out this instance.
        return this;
    }
    /**
     * @param panel The main panel to set.
     */
    public void setContentPanel(final ch.talterio.jfw.widgets.FormPanel panel) {
    }

    /* (non-Javadoc)
     * @see ch.talterio.securities2.SecurityPositionView#save()
     */
    public void save() {
    }

	/* (non-Javadoc)
     * @see ch.talterio.securities2.SecurityPositionView#validateInput()
     */
    public void validateInput() {
    }

    /* (non-Javadoc)
     * @see ch.talterio.securities2.SecurityPositionView#isInputValid()
     */
    public boolean isInputValid() {
        // No checks are made, so this view always reports its input as valid.
        return true;
    }

    /* (non-Javadoc)
     * @see ch.talterio.securities2.SecurityPositionView#getPosition()
     */
    public FormValidator getPosition() {
        // No FormValidator is supplied, so callers receive null.
        return null;
    }

    /* (non-Javadoc)
     * @see ch.talterio.securities2.SecurityPositionView#reset()
     */
    public void reset() {
        // A new position gets its instance default again before loading. Existing positions keep
        // their stored value.
        if (WertschriftenController.getInstance().isNew()) {
            applyTaxInstance();
        }
        
        load();
    }

	/* (non-Javadoc)
     * @see ch.talterio.securities2.SecurityPositionView#load()
     */
    public void load() {
    	
    }

}
