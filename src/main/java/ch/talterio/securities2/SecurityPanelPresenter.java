/*
 * Links the widgets of a PositionHandler to the controller's data tree for one security entry and
 * adjusts their behaviors and labels by security type, account type, country and currency. The
 * constructor runs initPanel. That step loads the combo lists for the category and installs
 * renderers, bindings and formatters. For a new entry not taken from the Kursliste it also writes
 * a default asset type, and it gives the widgets the controller's tree helper. After that it
 * registers four listeners on tree paths. The listeners re-run updateBehaviors and/or
 * updateCurrencyState and mark the controller active. updateBehaviors resets the widgets, applies
 * per-type rules and finishes with updateCurrencyState, which sets the depot checkbox. All state
 * is shared through the controller singleton and its data tree.
 */
package ch.talterio.securities2;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.model.Resources;
import ch.talterio.jastine.model.TreeHelper;
import ch.talterio.jastine.format.BooleanFormatter;
import ch.talterio.jastine.format.ComboFormatter;
import ch.talterio.jfw.components.Panel;
import ch.talterio.jfw.model.ItemListModel;
import ch.talterio.jfw.model.ListItem;
import ch.talterio.jfw.renderer.CheckBoxRenderer;
import ch.talterio.jfw.renderer.ComboBoxRenderer;
import ch.talterio.kursliste.Country;
import ch.talterio.kursliste.KurslisteAccess;
import ch.talterio.kursliste.CurrencyNoteImpl;
import ch.talterio.securities.FormValidator;
import ch.talterio.securities.codes.AssetTypeTexts;
import ch.talterio.jfw.widgets.WidgetSupport;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

public class SecurityPanelPresenter implements SecurityPositionView, FocusListener
{
    // Memberfelder
    PositionHandler panel = null;

    public SecurityPanelPresenter( PositionHandler p )
    {
        // Must be assigned before initPanel, because every setup step reads the panel field.
        panel = p;
        initPanel();
    }

    public Panel getContentPanel()
    {
        return ( Panel ) panel;
    }

    /**
     * Swapping the panel does not rerun initPanel, so the new panel gets no list models, bindings
     * or formatters here. The listeners already registered read this field when they fire, so they
     * act on the new panel.
     */
    public void setContentPanel( ch.talterio.jfw.widgets.FormPanel p )
    {
        panel = ( PositionHandler ) p;

    }

    /**
     * Behaviors are not computed during construction, because updateBehaviors runs only from the
     * security type and account type listeners added at the end. The widgets keep whatever
     * behaviors they had until one of those tree values changes.
     */
    private void initPanel()
    {
        initHeader();
        initComboValues();
        initBindings();
        
        // The default runs after initBindings, so the asset type combo is already bound to
        // WV0_NVermoegenArt when the value is written. reset repeats the same condition.
        if(WertschriftenController.getInstance().isNew() && !WertschriftenController.getInstance().isFromKursliste()) {
        	initVermoegenArt();
        }
        bindContext();

        addChangeListeners();
        onInitComplete();
    }

    private void initHeader()
    {
    }

    

    /**
     * Verschiedene Listeners
     */
    private void addChangeListeners()
    {
        // WertschriftArt
        PropertyChangeListener securityTypeListener = new PropertyChangeListener()
        {
            // A change of security type repaints the panel, fetches the tree helper again for
            // every widget and recomputes all behaviors, which also recomputes the depot checkbox.
            // The controller is marked active unless the entry comes from the Kursliste.
            public void propertyChange( PropertyChangeEvent e )
            {
                ( ( Panel ) panel ).repaint();
                bindContext();
                updateBehaviors();
                if ( !WertschriftenController.getInstance().isFromKursliste() )
                {
                    WertschriftenController.getInstance().setActive( true );
                }
                // The country is defaulted only when the tree holds no country and the combo is
                // not at behavior NOT_APPLICABLE.
                if ( WertschriftenController.getInstance().getDataTree().getValue( "child(WV0_NStaat)" ) == null
                        && panel.getCountryCombo().getBehavior() != WidgetSupport.NOT_APPLICABLE )
                {
                    int idx = WertschriftenController.getInstance().getTaxRules().getCountryIndex( null, "CH" );
                    WertschriftenController.getInstance().getDataTree().setValue( "child(WV0_NStaat)", new Integer( idx ), true );
                    // Whenever the country is defaulted here, the stored
                    // WV0_NPauschSteueranrechnungProzentInDlg value is cleared to null as well.
                    WertschriftenController.getInstance().getDataTree().setValue( "child(WV0_NPauschSteueranrechnungProzentInDlg)", null, true );
                }
            }
        };

        // Land
        PropertyChangeListener countryListener = new PropertyChangeListener()
        {
            public void propertyChange( PropertyChangeEvent e )
            {
                // Only a country value that is neither null nor an empty string re-evaluates the
                // depot checkbox and marks the controller active.
                if ( e.getNewValue() == null || "".equals( e.getNewValue() ) )
                {
                }
                else
                {
                    updateCurrencyState();
                    if ( !WertschriftenController.getInstance().isFromKursliste() )
                    {
                        WertschriftenController.getInstance().setActive( true );
                    }
                }
            }
        };

        // KontoArt
        PropertyChangeListener accountTypeListener = new PropertyChangeListener()
        {
            // Behaviors are recomputed on an account type change because the type 16 rules depend
            // on the account type (4, 6 and 8).
            public void propertyChange( PropertyChangeEvent e )
            {
                updateBehaviors();
                if ( !WertschriftenController.getInstance().isFromKursliste() )
                {
                    WertschriftenController.getInstance().setActive( true );
                }
            }
        };

        // Währung
        PropertyChangeListener currencyListener = new PropertyChangeListener()
        {
            // A currency change only re-evaluates the depot checkbox, whose type 20 rule reads
            // WV0_NWaehrung.
            public void propertyChange( PropertyChangeEvent e )
            {
                updateCurrencyState();
            }
        };

        // Each listener watches exactly one tree path. Every presenter instance adds its own four
        // listeners to the controller's tree.
        WertschriftenController.getInstance().getDataTree().addPropertyChangeListener( securityTypeListener, "child(WV0_NWertschriftArt)" );
        WertschriftenController.getInstance().getDataTree().addPropertyChangeListener( accountTypeListener, "child(WV0_NKontoArt)" );
        WertschriftenController.getInstance().getDataTree().addPropertyChangeListener( countryListener, "child(WV0_NStaat)" );
        WertschriftenController.getInstance().getDataTree().addPropertyChangeListener( currencyListener, "child(WV0_NWaehrung)" );
    }

    private void initComboValues()
    {
        Resources resources = Application.getInstance().getResources();
        KurslisteAccess ka = WertschriftenController.getInstance().getTaxRules();
        // Only categories 6 and 4 get list models for the security type and account type combos
        // here. Any other category leaves those two combos with whatever model they already have.
        switch ( WertschriftenController.getInstance().getCategory() )
        {
        case 6:
            panel.getSecurityTypeCombo().setListModel( new ItemListModel( resources.getString( "WertschriftArtAndereDA1" ) ) );
            panel.getAccountTypeCombo().setListModel( new ItemListModel( resources.getString( "WertschriftKontoArtDA1" ) ) );
            break;
        case 4:
            panel.getSecurityTypeCombo().setListModel( new ItemListModel( resources.getString( "WertschriftArtAndere" ) ) );
            panel.getAccountTypeCombo().setListModel( new ItemListModel( resources.getString( "WertschriftKontoArt" ) ) );
            break;
        }

        // The asset type list is loaded for every category, using the resource key that
        // AssetTypeTexts returns for the current category.
        panel.getAssetTypeCombo().setListModel( new ItemListModel( resources.getString( AssetTypeTexts.getResourceKey( WertschriftenController.getInstance().getCategory() ) ) ) );
        
        // updateCurrencyState looks countries up in getCountries whatever this flag says, so the
        // type 11 check only finds countries that list contains.
        if (WertschriftenController.getInstance().showAllCountries()) {
        	panel.getCountryCombo().setListModel( new ItemListModel( ka.getAllCountries( ( Locale ) null ) ) );
        } else {
        	panel.getCountryCombo().setListModel( new ItemListModel( ka.getCountries( ( Locale ) null ) ) );
        }
    }

    private void initBindings()
    {
        // Each combo and the checkbox gets a renderer tied to itself before it is bound to its
        // tree path.
        panel.getSecurityTypeCombo().installRenderer( new ComboBoxRenderer( panel.getSecurityTypeCombo() ) );
        panel.getAccountTypeCombo().installRenderer( new ComboBoxRenderer( panel.getAccountTypeCombo() ) );
        panel.getCountryCombo().installRenderer( new ComboBoxRenderer( panel.getCountryCombo() ) );
        panel.getAssetTypeCombo().installRenderer( new ComboBoxRenderer( panel.getAssetTypeCombo() ) );
        panel.getDepotSwitzerlandCheckBox().installCheckRenderer( new CheckBoxRenderer( panel.getDepotSwitzerlandCheckBox() ) );

        panel.getSecurityTypeCombo().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_NWertschriftArt)" );
        panel.getAccountTypeCombo().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_NKontoArt)" );
        panel.getCountryCombo().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_NStaat)" );
        panel.getAssetTypeCombo().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_NVermoegenArt)" );
        panel.getAccountNumberField().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_CKontoNr)" );
        panel.getNameField().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_CName)" );
        panel.getEmissionDateField().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_DtEmission)" );
        panel.getMaturityDateField().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_DtFaelligkeit)" );
        panel.getShareField().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_NAnteilGuthaben)" );
        panel.getInterestRateField().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_NZinssatz)" );
        panel.getDepotSwitzerlandCheckBox().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_BDepotSchweiz)" );
        panel.getParticipationQuoteField().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_NQuoteBeteiligung)" );

        // Only the four combos and the depot checkbox get formatters; the text and date fields are
        // bound without one.
        panel.getDepotSwitzerlandCheckBox().setFormatter( new BooleanFormatter() );
        panel.getSecurityTypeCombo().setFormatter( new ComboFormatter() );
        panel.getAccountTypeCombo().setFormatter( new ComboFormatter() );
        panel.getCountryCombo().setFormatter( new ComboFormatter() );
        panel.getAssetTypeCombo().setFormatter( new ComboFormatter() );
    }

    private void initVermoegenArt()
    {
        // For an entry taken over from last year the asset type is left as stored and the context
        // default is not applied.
        if ( !WertschriftenController.getInstance().isFromPreviousYear() )
        {
            // The default asset type comes from the controller's context and is stored as an
            // Integer.
            int vermoegenArt = WertschriftenController.getInstance().getContext().getDefaultVermoegenArt();
            WertschriftenController.getInstance().getDataTree().setValue( "child(WV0_NVermoegenArt)", new Integer( vermoegenArt ), true );
        }
    }

    private void bindContext()
    {
        // The helper is fetched from the controller on each call, so a rerun after a security type
        // change hands every listed widget the controller's current helper. The depot checkbox
        // gets no helper.
        TreeHelper contextHelper = WertschriftenController.getInstance().getTreeHelper();
            panel.getSecurityTypeCombo().setTreeHelper( contextHelper );
            panel.getNameField().setTreeHelper( contextHelper );
            panel.getAccountTypeCombo().setTreeHelper( contextHelper );
            panel.getAccountNumberField().setTreeHelper( contextHelper );
            panel.getEmissionDateField().setTreeHelper( contextHelper );
            panel.getMaturityDateField().setTreeHelper( contextHelper );
            panel.getShareField().setTreeHelper( contextHelper );
            panel.getCountryCombo().setTreeHelper( contextHelper );
            panel.getAssetTypeCombo().setTreeHelper( contextHelper );
            panel.getInterestRateField().setTreeHelper( contextHelper );
            panel.getParticipationQuoteField().setTreeHelper( contextHelper );
    }

    /**
     * Every field is reset first. Then the common labels and the name behavior EDITABLE are applied, and
     * the switch below overrides them per security type. A later setBehavior wins, so keep this
     * order. Types without a case keep the reset state and the common labels.
     */
    private void updateBehaviors()
    {
        // The security type is read from the controller, not from the event value, so the rules
        // follow whatever the controller reports at this moment.
        int sct = WertschriftenController.getInstance().getSecurityType();
        panel.getAccountTypeCombo().resetBehavior();
        panel.getCountryCombo().resetBehavior();
        panel.getAccountNumberField().resetBehavior();
        panel.getNameField().resetBehavior();
        // Unless isNotVersion2() is true, both the asset type label and the combo are put at
        // behavior HIDDEN instead of being reset.
        if (WertschriftenController.getInstance().isNotVersion2()) {
        	panel.getAssetTypeCombo().resetBehavior();
        } else {
			panel.getAssetTypeLabel().setBehavior(WidgetSupport.HIDDEN);
			panel.getAssetTypeCombo().setBehavior(WidgetSupport.HIDDEN);
        }
        panel.getEmissionDateField().resetBehavior();
        panel.getMaturityDateField().resetBehavior();
        panel.getShareField().resetBehavior();
        panel.getInterestRateField().resetBehavior();
        panel.getParticipationQuoteField().resetBehavior();

        // These are the defaults for every type. The name field is made EDITABLE here and only
        // type 16 with account type 4 overrides that.
        panel.getNameLabel().setText( "_Wertschrift.DA1Name" );
        panel.getNameField().setBehavior( WidgetSupport.EDITABLE );
        panel.getEmissionDateLabel().setText( "_Wertschrift.Gewaehrung" );
        panel.getMaturityDateLabel().setText( "_Wertschrift.RueckzahlungSchliessung" );

        switch ( sct )
        {
        // Types 5 and 11 make the same changes: no account number or account type, and term-based
        // date labels.
        case 5:
            panel.getAccountNumberField().setBehavior( WidgetSupport.NOT_APPLICABLE);
        panel.getAccountTypeCombo().setBehavior( WidgetSupport.NOT_APPLICABLE);
            
            panel.getEmissionDateLabel().setText( "_Wertschrift.LaufzeitVon" );
            panel.getMaturityDateLabel().setText( "_Wertschrift.LaufzeitBis" );

            break;

        case 11:
            panel.getAccountNumberField().setBehavior( WidgetSupport.NOT_APPLICABLE);
        panel.getAccountTypeCombo().setBehavior( WidgetSupport.NOT_APPLICABLE);
            panel.getEmissionDateLabel().setText( "_Wertschrift.LaufzeitVon" );
            panel.getMaturityDateLabel().setText( "_Wertschrift.LaufzeitBis" );

            break;

        // Type 15 also drops the share field and uses tax-year wording for both date labels.
        case 15:
            panel.getAccountNumberField().setBehavior( WidgetSupport.NOT_APPLICABLE);
        panel.getAccountTypeCombo().setBehavior( WidgetSupport.NOT_APPLICABLE);
            panel.getShareField().setBehavior( WidgetSupport.NOT_APPLICABLE);

            panel.getNameLabel().setText( "_Wertschrift.BankGesellschaft" );
            panel.getEmissionDateLabel().setText( "_Wertschrift.GewaehrungSteuerjahr" );
            panel.getMaturityDateLabel().setText( "_Wertschrift.RueckzahlungSchliessungSteuerjahr" );

            break;

        case 16:
            // Share is EDITABLE only for account type 6 when the context allows it. For example,
            // account type 8 gets share NOT_APPLICABLE, participation quote NOT_APPLICABLE and the
            // Aufloesung maturity label.
            if ( WertschriftenController.getInstance().getAccountType() == 6
                    && WertschriftenController.getInstance().getContext().isShareEditable() )
            {
                panel.getShareField().setBehavior( WidgetSupport.EDITABLE );
            }
            else
            {
                panel.getShareField().setBehavior( WidgetSupport.NOT_APPLICABLE );
            }

            panel.getEmissionDateLabel().setText( "_Wertschrift.EmissionEroeffnung" );
            panel.getMaturityDateLabel().setText( "_Wertschrift.RueckzahlungSaldierung" );

            panel.getNameLabel().setText( "_Wertschrift.BankGesellschaft" );
            if ( WertschriftenController.getInstance().getAccountType() == 8 )
            {
                panel.getParticipationQuoteField().setBehavior( WidgetSupport.NOT_APPLICABLE );
                panel.getMaturityDateLabel().setText( "_Wertschrift.RueckzahlungAufloesung" );
            }

            if ( WertschriftenController.getInstance().getAccountType() == 4 )
            {
                // This overrides the EDITABLE name behavior set before the switch, which works
                // only because it comes later.
                panel.getNameField().setBehavior( WidgetSupport.NOT_APPLICABLE );
            }

            break;

        case 17:
            panel.getCountryCombo().setBehavior( WidgetSupport.NOT_APPLICABLE);
            panel.getAccountTypeCombo().setBehavior( WidgetSupport.NOT_APPLICABLE);
            panel.getShareField().setBehavior( WidgetSupport.NOT_APPLICABLE );

            panel.getNameLabel().setText( "_Wertschrift.BankGesellschaft" );
            panel.getEmissionDateLabel().setText( "_Wertschrift.EmissionEroeffnung" );
            panel.getMaturityDateLabel().setText( "_Wertschrift.SchliessungSteuerjahr" );
            // Type 17 also clears the stored country, so the combo set to NOT_APPLICABLE above
            // shows no value.
            WertschriftenController.getInstance().getDataTree().setValue( "child(WV0_NStaat)", null, true );
            break;

        case 18:
            panel.getAccountNumberField().setBehavior( WidgetSupport.NOT_APPLICABLE);
        panel.getAccountTypeCombo().setBehavior( WidgetSupport.NOT_APPLICABLE);
            panel.getMaturityDateField().setBehavior( WidgetSupport.NOT_APPLICABLE );
            panel.getShareField().setBehavior( WidgetSupport.NOT_APPLICABLE );

            panel.getNameLabel().setText( "_Wertschrift.Gesellschaft" );
            panel.getEmissionDateLabel().setText( "_Wertschrift.EmissionLotterie" );
            panel.getMaturityDateLabel().setText( "_Wertschrift.RueckzahlungSchliessung" );

            break;

        case 19:
            // For type 19, whether the account number and share stay as reset depends on the
            // context flags. Only the account type combo is unconditionally NOT_APPLICABLE.
            if ( !WertschriftenController.getInstance().getContext().isAccountNumberEditable() )
            {
                panel.getAccountNumberField().setBehavior( WidgetSupport.NOT_APPLICABLE);
            }

            panel.getAccountTypeCombo().setBehavior( WidgetSupport.NOT_APPLICABLE );

            if ( !WertschriftenController.getInstance().getContext().isShareEditable() )
            {
                panel.getShareField().setBehavior( WidgetSupport.NOT_APPLICABLE );
            }

            panel.getNameLabel().setText( "_Wertschrift.BankGesellschaft" );
            panel.getEmissionDateLabel().setText( "_Wertschrift.GewaehrungSteuerjahr" );
            panel.getMaturityDateLabel().setText( "_Wertschrift.RueckzahlungSteuerjahr" );

            break;

        case 20:
            // Type 20 keeps the account number but drops account type, country and interest rate.
            panel.getAccountTypeCombo().setBehavior( WidgetSupport.NOT_APPLICABLE);
            panel.getCountryCombo().setBehavior( WidgetSupport.NOT_APPLICABLE);
            panel.getInterestRateField().setBehavior( WidgetSupport.NOT_APPLICABLE );

            panel.getEmissionDateLabel().setText( "_Wertschrift.EmissionEroeffnung" );
            panel.getMaturityDateLabel().setText( "_Wertschrift.RueckzahlungSaldierung" );

            break;

        case 21:
            panel.getAccountNumberField().setBehavior( WidgetSupport.NOT_APPLICABLE);
        panel.getAccountTypeCombo().setBehavior( WidgetSupport.NOT_APPLICABLE);
            panel.getMaturityDateField().setBehavior( WidgetSupport.NOT_APPLICABLE );
            panel.getShareField().setBehavior( WidgetSupport.NOT_APPLICABLE );
            // Type 21 is the only case that sets the emission date explicitly to EDITABLE.
            panel.getEmissionDateField().setBehavior( WidgetSupport.EDITABLE );

            panel.getNameLabel().setText( "_Wertschrift.BankGesellschaft" );
            panel.getEmissionDateLabel().setText( "_Wertschrift.Zinstermin" );
            panel.getMaturityDateLabel().setText( "_Wertschrift.RueckzahlungSchliessung" );

            break;
        }

        // The depot checkbox is not touched by the resets above, so this final call is what brings
        // it in line with the new type.
        updateCurrencyState();
    }

    /**
     * Sets the depot checkbox. Type 11 with country US, or type 20 with no currency or
     * CurrencyNoteImpl.DEFAULT_CURRENCY, gets behavior EDITABLE and is selected. Every other case gets
     * behavior NOT_APPLICABLE and keeps its current selection.
     */
    private void updateCurrencyState()
    {

        // The cast expects WV0_NStaat to hold a Double or null.
        if ( WertschriftenController.getInstance().getSecurityType() == 11 )
        {
            // An unknown country id (findById returns null) falls through to behavior NOT_APPLICABLE.
            Double code = ( Double ) WertschriftenController.getInstance().getDataTree().getValue( "child(WV0_NStaat)" );
            if ( code != null )
            {
                KurslisteAccess ka = WertschriftenController.getInstance().getTaxRules();
                ListItem item = ka.getCountries( ( Locale ) null ).findById( code.intValue() );
                if ( item != null )
                {
                    Country country = ( Country ) item.getValue();
                    // A country code other than "US", or a null code, falls through to the checks
                    // below. There a type 11 entry reaches the final else and gets behavior
                    // NOT_APPLICABLE.
                    if ( country.getCode().equals( "US" ) )
                    {
                        panel.getDepotSwitzerlandCheckBox().setBehavior( WidgetSupport.EDITABLE );
                        setCheckboxSelected( true );
                        // This return skips the type 20 and else branches, which would otherwise
                        // reset the behavior to NOT_APPLICABLE.
                        return;
                    }
                }
            }
        }

        if ( WertschriftenController.getInstance().getSecurityType() == 20 )
        {
            Double code = ( Double ) WertschriftenController.getInstance().getDataTree().getValue( "child(WV0_NWaehrung)" );
            // For example, type 20 with no currency or with CurrencyNoteImpl.DEFAULT_CURRENCY gets
            // behavior EDITABLE and is selected. Any other currency gets NOT_APPLICABLE.
            if ( code == null || code.intValue() == CurrencyNoteImpl.DEFAULT_CURRENCY )
            {
                panel.getDepotSwitzerlandCheckBox().setBehavior( WidgetSupport.EDITABLE );
                setCheckboxSelected( true );
                return;
            }

            panel.getDepotSwitzerlandCheckBox().setBehavior( WidgetSupport.NOT_APPLICABLE );
        }
        else
        {
            panel.getDepotSwitzerlandCheckBox().setBehavior( WidgetSupport.NOT_APPLICABLE );
        }
    }

    private void setCheckboxSelected( boolean selected )
    {
        // The selection is written only when the controller is not busy or the entry is new. A
        // busy, existing entry gets the behavior change from the caller but keeps its stored
        // selection.
        if ( !WertschriftenController.getInstance().isBusy() || WertschriftenController.getInstance().isNew() )
        {
            panel.getDepotSwitzerlandCheckBox().setSelected( selected );
            // commitValue runs right after setSelected so that the selection is committed through
            // the checkbox's binding to WV0_BDepotSchweiz.
            panel.getDepotSwitzerlandCheckBox().commitValue();
        }
    }

    public void focusGained( FocusEvent e )
    {
    }

    public void focusLost( FocusEvent e )
    {
    }

    public void onDispose()
    {
    }

    public void reset()
    {
        // Only the default asset type is reapplied on reset, under the same condition as during
        // initPanel, and the other fields are left as they are.
        if(WertschriftenController.getInstance().isNew() && !WertschriftenController.getInstance().isFromKursliste()) {
        	initVermoegenArt();
        }
    }

    public void load()
    {

    }

    public void save()
    {
    }

    public FormValidator getPosition()
    {
        return null;
    }

    public void validateInput()
    {
    }

    public boolean isInputValid()
    {
        return true;
    }

    public void onInitComplete()
    {
    }

}
