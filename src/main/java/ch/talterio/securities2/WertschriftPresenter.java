/*
 * Presents and enforces the rules of a securities position form whose widgets are bound to nodes
 * of the data tree held by the WertschriftenController singleton, which every method reads and
 * most write. Construction installs formatters, seeds currency and value kind for new manually
 * entered positions, derives defaults from the security type, binds widgets to tree paths, and
 * then registers tree listeners. From then on the tree drives the form: any change reruns
 * refreshView, which recomputes every widget's behavior, and changes to the type, currency or
 * value kind rerun the matching seeding or display step. The value kind decides whether one shared
 * field edits a percentage or a per-piece value, and applyValueKind rebinds it accordingly.
 */
package ch.talterio.securities2;

import ch.talterio.securities.FormValidator;
import ch.talterio.shared.assets.AssetTypes;
import ch.talterio.copy.LocaleKeys;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.kursliste.Currency;
import ch.talterio.kursliste.CurrencyNoteImpl;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.helper.NoRestriction;
import ch.talterio.jastine.helper.TooltipBinder;
import ch.talterio.jastine.model.CodeTable;
import ch.talterio.jastine.model.Codes;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.model.TreeHelper;
import ch.talterio.jfw.Messages;
import ch.talterio.jfw.action.ActionFactory;
import ch.talterio.jfw.format.ValueFormatter;
import ch.talterio.jfw.input.InputLock;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.component.ContentPanel;
import ch.talterio.jfw.widgets.FormLabel;
import ch.talterio.jfw.widgets.WidgetSupport;
import ch.talterio.types.codes.HitKind;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.ToolTipManager;

/**
 * Keeps no state of its own beyond the panel reference; everything else is read from the
 * controller singleton on each call, so results always reflect the current position.
 */
public class WertschriftPresenter implements SecurityPositionView {

    /**
     * The panel whose widgets every method reads and writes. It is set by the constructor and by
     * setContentPanel, and the casts in getContentPanel and setContentPanel throw
     * ClassCastException if it is not also the other panel type.
     */
    PositionFormFields form = null;
    HashMap            values = null;

    /**
     * Initialization runs inside the constructor, so the controller must already hold the
     * position's tree and origin flags. The panel is stored first because every initialization
     * step reads it.
     */
    public WertschriftPresenter(PositionFormFields contentPanel) {
        form = contentPanel;
        initialize();
    }

    /**
     * Returns the same object the presenter writes to, cast to ContentPanel.
     */
    public ContentPanel getContentPanel() {
        return (ContentPanel)form;
    }

    /**
     * Only swaps the reference: formatters, bindings, help texts and tooltips are not applied to
     * the new panel, while later listener callbacks and refreshes act on it.
     */
    public void setContentPanel(ch.talterio.jfw.widgets.FormPanel contentPanel) {
        form = (PositionFormFields)contentPanel;
    }


    /**
     * Formatters are installed before bindFields attaches widgets to tree nodes. updateFromStatus
     * runs before addListeners, so its writes to the tree happen while none of this presenter's
     * listeners is registered. initialize never calls refreshView itself; behaviors are computed
     * by the refresh listener when the tree reports a change.
     */
    private void initialize() {
        initFormatters();
        // Currency and value kind are seeded only for a new position that is not taken from the
        // Kursliste and whose income is not unknown; reset applies the same seeding without the
        // income check.
        if (WertschriftenController.getInstance().isNew() && !WertschriftenController.getInstance().isFromKursliste() && !WertschriftenController.getInstance().isIncomeUnknown()) {
            initDefaultCurrency();
        }

        updateFromStatus();
        bindFields();
        addListeners();
        applyHelpTexts();
        load();

        setupTooltips();
    }


    /**
     * Each listener is registered on the shared data tree. The refresh listener has no path and
     * reacts to every change the tree reports; the other four listen on a single child path and
     * act only when the new value is a Double.
     */
    private void addListeners() {
        PropertyChangeListener loadListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                if (event.getNewValue() instanceof Double) {
                    load();
                }
            }
        };
        PropertyChangeListener statusListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                if (event.getNewValue() instanceof Double) {
                    updateFromStatus();
                }
            }
        };
        PropertyChangeListener currencyListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                if (event.getNewValue() instanceof Double) {
                    // The Double currency id is truncated to an int before lookup, so 3.0 becomes
                    // 3.
                    setCurrency(((Double)event.getNewValue()).intValue());
                }
            }
        };
        PropertyChangeListener valueKindListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                if (event.getNewValue() instanceof Double) {
                    // Passes the new kind on so the shared value field is rebound to the
                    // percentage or piece node.
                    applyValueKind((Double)event.getNewValue());
                }
            }
        };
        PropertyChangeListener refreshListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                // Runs whatever the new value is, including null, so clearing a field also
                // recomputes all behaviors.
                refreshView();
            }
        };

        WertschriftenController.getInstance().getDataTree().addPropertyChangeListener(refreshListener);
        // A Double on the Kursliste flag reruns load; the other three paths rerun seeding,
        // currency display and value-kind binding respectively.
        WertschriftenController.getInstance().getDataTree().addPropertyChangeListener(loadListener, "child(WV0_BAusKursliste)");
        WertschriftenController.getInstance().getDataTree().addPropertyChangeListener(statusListener, "child(WV0_NWertschriftArt)");
        WertschriftenController.getInstance().getDataTree().addPropertyChangeListener(currencyListener, "child(WV0_NWaehrung)");
        WertschriftenController.getInstance().getDataTree().addPropertyChangeListener(valueKindListener, "child(WV0_NWertart)");
    }

    /**
     * Seeds the value kind as 1 and the percentage as 100 when the kind is still empty. The
     * requested type then overwrites the kind only for a new entry that is neither taken over from
     * last year nor from the Kursliste. For example, a new type-3 entry ends with WV0_NWertart = 2.
     */
    private void setValueType(int valueType) {
        // The seeding block runs only when the kind node is empty; a stored kind of any value
        // skips it.
        if ((Double)WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NWertart)") == null) {
            WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NWertart)", new Integer(1),
                                                                         true);
            WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NSteuerwertProzent)", new Double(100),
                                                                         true);

            // The percentage field is asked to recalculate right after its value is set directly.
            WertschriftenController.getInstance().getDataTree().getField("child(WV0_NSteuerwertProzent)").recalculate();
        }
        // An entry taken over from last year or from the Kursliste keeps the stored kind.
        if (WertschriftenController.getInstance().isNew() && !WertschriftenController.getInstance().isFromPreviousYear() && !WertschriftenController.getInstance().isFromKursliste()) {
            WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NWertart)", new Integer(valueType),
                                                                         true);
        }

        // Unlike the kind overwrite above, this check does not exclude positions taken over from
        // the previous year, so a new previous-year entry asked for kind 1 still gets the
        // percentage reset to 100. A request for kind 2 never touches the percentage here.
        if (WertschriftenController.getInstance().isNew() && !WertschriftenController.getInstance().isFromKursliste() && valueType == 1) {
            WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NSteuerwertProzent)", new Double(100),
                                                                         true);

            WertschriftenController.getInstance().getDataTree().getField("child(WV0_NSteuerwertProzent)").recalculate();
        }
    }

    /**
     * Applies type-specific defaults. Types 1 to 4 and 12 request value kind 2; types 7, 8, 9, 13,
     * 14 and 10 request kind 1; type 5 requests kind 1 only without a due date in the tax year.
     * Types 17, 18 and 20 store the default currency for new positions only, type 21 always does,
     * and any other type changes nothing.
     */
    private void updateFromStatus() {
        switch (WertschriftenController.getInstance().getSecurityType()) {
        case 1:
        case 2:
        case 3:
        case 4:
            setValueType(2);
            break;
        case 5: {
            Field dueDateField = WertschriftenController.getInstance().getDataTree().getField("child(WV0_DtFaelligkeit)");
            // Type 5 with a due date inside the tax year leaves the kind untouched; a missing
            // field, a missing date or a date outside the year each lead to setValueType(1).
            if (dueDateField == null || dueDateField.getDate() == null || !LocaleKeys.isWithinTaxYear(dueDateField.getDate().getTime())) {
                setValueType(1);
            }
            break;
        }
        case 7:
        case 9:
        case 13:
        case 14:
            setValueType(1);
            break;
        case 8:
            setValueType(1);
            break;
        case 12:
            setValueType(2);
            break;
        case 17: {
            if (WertschriftenController.getInstance().isNew()) {
                WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NWaehrung)",
                                                                             new Integer(CurrencyNoteImpl.DEFAULT_CURRENCY),
                                                                             true);

            }
            break;
        }
        case 18: {
            if (WertschriftenController.getInstance().isNew()) {
                WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NWaehrung)",
                                                                             new Integer(CurrencyNoteImpl.DEFAULT_CURRENCY),
                                                                             true);

            }
            break;
        }
        case 20: {
            if (WertschriftenController.getInstance().isNew()) {
                WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NWaehrung)",
                                                                             new Integer(CurrencyNoteImpl.DEFAULT_CURRENCY),
                                                                             true);
            }
            break;
        }
        case 21: {
            // No isNew check here, so an existing type-21 position is also set back to the default
            // currency whenever this runs.
            WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NWaehrung)",
                                                                         new Integer(CurrencyNoteImpl.DEFAULT_CURRENCY),
                                                                         true);
            break;
        }
        case 10: {
            setValueType(1);
            // setCurrency updates the currency labels and the factor node but does not write the
            // currency node itself.
            setCurrency(CurrencyNoteImpl.DEFAULT_CURRENCY);
            break;
        }
        default:
            break;
        }

    }

    /**
     * Rebuilds every widget's behavior from the current position: resets, then category rules,
     * then type rules, then currency rules, then the picker lock, the Kursliste raise, the
     * value-kind lock, the total-field rules per category, and finally the qualified and expense
     * controls. Later steps overwrite earlier ones, so moving a step changes which rule wins.
     */
    private void refreshView() {
        // The currency is read once here and used by every later step; nothing in this method
        // writes the currency node.
        Double currencyId = (Double)WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NWaehrung)");
        boolean fromKursliste = WertschriftenController.getInstance().isFromKursliste();
        boolean fromPreviousYear = WertschriftenController.getInstance().isFromPreviousYear();
        // The section title is set on every refresh and may be replaced below for types 16 and 19.
        form.setCategory(Messages.getInstance().getMessage("_Wertschrift.SteuerwertPer", new String[]{LocaleKeys.getTaxValueDateKey()}));

        form.getFeeLabel().setDefaultBehavior(3);
        form.getRateField().setDefaultBehavior(3);
        form.getRateLabel().setDefaultBehavior(1);
        form.getKontoNrField().setDefaultBehavior(2);
        form.getNameField().setDefaultBehavior(2);
        form.getValueKindCombo().setDefaultBehavior(0);
        form.getCountryField().setDefaultBehavior(0);
        form.getNoteField().setDefaultBehavior(0);
        FormLabel kontoLabel = new FormLabel(form.getKontoNrLabel().getText());
        kontoLabel.setLabelFor(form.getNameField());

        // All resets happen before any rule below assigns a behavior, so each rule starts from the
        // reset state rather than from a previous refresh.
        form.getCurrencyPicker().resetBehavior();
        form.getKontoNrField().resetBehavior();
        form.getNameField().resetBehavior();
        form.getArtField().resetBehavior();
        form.getQuantityField().resetBehavior();
        form.getCountryField().resetBehavior();
        form.getPercentField().resetBehavior();
        form.getValueKindCombo().resetBehavior();
        form.getCountryField().resetBehavior();
        form.getCurrencyCombo().resetBehavior();

        // Positionsknopf resetten
        form.getActionButton().resetBehavior();

        int securityType = WertschriftenController.getInstance().getSecurityType();

        // hat das Wertschriftenobjekt einen Veräusserungsbetrag?
        if (fromPreviousYear && !(securityType == 16 || securityType == 20)) {
            // The action class is resolved once through loadClass and cached in the static field
            // shared by all presenters; a missing class surfaces as NoClassDefFoundError.
            form.getActionButton().setAction(ActionFactory.createAction(actionClass == null
                    ? (actionClass = loadClass("ch.talterio.I.E.B")) : actionClass, new Object[]{form}));
            form.getActionButton().setBehavior(WidgetSupport.EDITABLE);
        }
        else {
            form.getActionButton().setAction(ActionFactory.createAction(actionClass == null
                    ? (actionClass = loadClass("ch.talterio.I.E.B")) : actionClass, new Object[]{form}));
            form.getActionButton().setDefaultBehavior(2);
        }

        // Fälligkeit im Steuerjahr
        boolean dueInYear = false;
        // dueInYear is true only when the due-date field exists, holds a date, and that date's
        // time lies within the tax year as judged by LocaleKeys.
        Field   dueDateField = WertschriftenController.getInstance().getDataTree().getField("child(WV0_DtFaelligkeit)");
        if (dueDateField != null && dueDateField.getDate() != null && LocaleKeys.isWithinTaxYear(dueDateField.getDate().getTime())) {
            dueInYear = true;
        }

        // Only user type 2 gets the field bound to WV0_NBuchwertSteuerwert made editable; no later
        // step changes that field's behavior.
        if (Application.getApplication().getSession().getUserType() == 2) {
            form.getRateField().setBehavior(WidgetSupport.EDITABLE);
        }
        // Without a nominal value there is no unit, and the percent field gets behavior NOT_APPLICABLE.
        // Otherwise the unit is the name of the original currency, if one is set.
        if ((Double)WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NNominalWert)") == null) {
            form.getUnitField().setUnit(null);
            form.getPercentField().setBehavior(WidgetSupport.NOT_APPLICABLE);
        } else {
            Double currencyOriginalId = (Double)WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NWaehrungOriginal)");
            if (currencyOriginalId != null) {
                // The original currency is looked up by its id with a null locale, and its name
                // becomes the unit shown next to the nominal value.
                Currency currencyOriginal = WertschriftenController.getInstance().getTaxRules().getCurrencyFinder((Locale)null).withId(currencyOriginalId.intValue()).find();
                form.getUnitField().setUnit(currencyOriginal.getName());
            } else {
                form.getUnitField().setUnit(null);
            }
            form.getPercentField().setBehavior(WidgetSupport.READ_ONLY);
        }

        form.getFeeField().resetBehavior();

        // Every branch sets the same total label key. Categories 2 and 3 restrict the country and
        // art fields only for value kind 1 with a due date in the year; 4 locks the art field when
        // due in the year. Category 6 due in the year makes picker and quantity editable, locks
        // art and country, then falls through to set the label.
        switch (WertschriftenController.getInstance().getCategory()) {
        case 2:
            if (WertschriftenController.getInstance().getValueType() == 1 && dueInYear) {
                form.getCountryField().setBehavior(WidgetSupport.LOCKED);
                form.getArtField().setBehavior(WidgetSupport.LOCKED);
            }
            form.getKontoNrLabel().setText("_Wertschrift.SteuerwertTotal");
            break;
        case 3:
            if (WertschriftenController.getInstance().getValueType() == 1 && dueInYear) {
                form.getCountryField().setBehavior(WidgetSupport.LOCKED);
                form.getArtField().setBehavior(WidgetSupport.READ_ONLY);
            }
            form.getKontoNrLabel().setText("_Wertschrift.SteuerwertTotal");
            break;
        case 4:
            if (dueInYear) {
                form.getArtField().setBehavior(WidgetSupport.LOCKED);
            }
            form.getKontoNrLabel().setText("_Wertschrift.SteuerwertTotal");
            break;
        case 5:
            form.getKontoNrLabel().setText("_Wertschrift.SteuerwertTotal");
            break;
        case 6:
            if (dueInYear) {
                form.getCurrencyPicker().setBehavior(WidgetSupport.EDITABLE);
                form.getQuantityField().setBehavior(WidgetSupport.EDITABLE);
                form.getArtField().setBehavior(WidgetSupport.LOCKED);
                form.getCountryField().setBehavior(WidgetSupport.LOCKED);
            }
            // fall through
        default:
            form.getKontoNrLabel().setText("_Wertschrift.SteuerwertTotal");
            break;
        }

        // Type rules run after the category rules and overwrite them where both touch a widget.
        switch (WertschriftenController.getInstance().getSecurityType()) {
        case 10: {
            Field emissionField = WertschriftenController.getInstance().getDataTree().getField("child(WV0_DtEmission)");
            boolean issuedAfterReference = false;
            // The issue date is only compared for positions not from the Kursliste; with a
            // reference date before the issue date, country and art fields are locked, otherwise
            // their earlier behavior stands.
            if (!fromKursliste && emissionField != null && emissionField.getDate() != null) {
                // The field's time is copied into a DateValue so it can be compared with the
                // context reference date through before.
                DateValue emissionDate = new DateValue();
                emissionDate.setTime(emissionField.getDate().getTime());
                issuedAfterReference = WertschriftenController.getInstance().getContext().getReferenceDate().before(emissionDate);
            }
            if (issuedAfterReference) {
                form.getCountryField().setBehavior(WidgetSupport.LOCKED);
                form.getArtField().setBehavior(WidgetSupport.LOCKED);
            }
            form.getCurrencyPicker().setBehavior(WidgetSupport.READ_ONLY);
            break;
        }
        case 16:
            // Type 16 switches title and label to the credit wording only when the controller
            // reports no invalid rows; the lock for category OTHERS_DA1 applies independently.
            if (WertschriftenController.getInstance().hasNoInvalidRows()) {
                form.setCategory(Messages.getInstance().getMessage("_Wertschrift.GuthabenPer", new String[]{LocaleKeys.getTaxValueDateKey()}));
                form.getKontoNrLabel().setText("_Wertschrift.SteuerwertTotalGuthaben");
            }
            if (WertschriftenController.getInstance().getCategory() == HitKind.OTHERS_DA1) {
                form.getCountryField().setBehavior(WidgetSupport.LOCKED);
                form.getQuantityField().setBehavior(WidgetSupport.LOCKED);
            }
            break;
        case 18:
            form.getArtField().setBehavior(WidgetSupport.NOT_APPLICABLE);
            form.getCurrencyCombo().setBehavior(WidgetSupport.NOT_APPLICABLE);
            break;
        case 19:
            form.setCategory(Messages.getInstance().getMessage("_Wertschrift.GuthabenPer", new String[]{LocaleKeys.getTaxValueDateKey()}));
            form.getKontoNrLabel().setText("_Wertschrift.SteuerwertTotalGuthaben");
            break;
        case 20:
            form.getCountryField().setBehavior(WidgetSupport.LOCKED);
            form.getQuantityField().setBehavior(WidgetSupport.LOCKED);
            break;
        case 21:
            form.getCurrencyPicker().setBehavior(WidgetSupport.READ_ONLY);
            form.getArtField().setBehavior(WidgetSupport.NOT_APPLICABLE);
            break;
        default:
            break;
        }

        // Only a stored currency enters this block; a null currency leaves the rate field and fee
        // field as set earlier and isDefaultCurrency false.
        boolean isDefaultCurrency = false;
        if (currencyId != null) {
            // The comparison uses the id of the currency returned by the finder, not the raw tree
            // value.
            int currId = WertschriftenController.getInstance().getTaxRules().getCurrencyFinder((Locale)null).withId(currencyId.intValue()).find().getCurrencyId().intValue();
            if (currId != CurrencyNoteImpl.DEFAULT_CURRENCY) {
                if (WertschriftenController.getInstance().getAccountType() != 8) {
                    // For account types other than 8, a non-default currency locks the rate field
                    // for kind 1 due in the year and makes it editable otherwise. The ACCOUNTS
                    // check below can overwrite this: kind 1 due in the year ends EDITABLE again
                    // when there are no invalid rows and the type is not 21.
                    if (WertschriftenController.getInstance().getValueType() == 1 && dueDateField != null && dueDateField.getDate() != null && LocaleKeys.isWithinTaxYear(dueDateField.getDate().getTime())) {
                        form.getKontoNrField().setBehavior(WidgetSupport.LOCKED);
                    } else {
                        form.getKontoNrField().setBehavior(WidgetSupport.EDITABLE);
                    }
                }
                if (WertschriftenController.getInstance().hasNoInvalidRows()) {
                    if (WertschriftenController.getInstance().getCategory() == HitKind.ACCOUNTS) {

                        if (WertschriftenController.getInstance().getSecurityType() != 21) {
                            form.getKontoNrField().setBehavior(WidgetSupport.EDITABLE);
                            switch (WertschriftenController.getInstance().getSecurityType()) {
                            case 18:
                                form.getKontoNrField().setDefaultBehavior(2);
                                form.getArtField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                                form.getFeeField().setBehavior(WidgetSupport.LOCKED);
                                break;
                            default:
                                break;
                            }
                        }
                    } else {
                        // Outside the ACCOUNTS category the rate field gets raw behavior 0, or 1
                        // for Kursliste positions.
                        int kontoNrBehave = 0;
                        if (fromKursliste) {
                            kontoNrBehave = 1;
                        }
                        form.getKontoNrField().setBehavior(kontoNrBehave);
                    }
                }
            } else {
                // A default currency resets the rate field and, except for user type 2, locks the
                // fee field; the flag is passed on to updateQualifiedButtons.
                isDefaultCurrency = true;
                form.getKontoNrField().resetBehavior();
                if (Application.getApplication().getSession().getUserType() != 2) {
                    form.getFeeField().setBehavior(WidgetSupport.LOCKED);
                }
            }
        }

        // The rate field follows the currency picker whenever the picker has behavior LOCKED.
        if (form.getCurrencyPicker().getBehavior() == WidgetSupport.LOCKED) {
            form.getKontoNrField().setBehavior(WidgetSupport.LOCKED);
        }
        // For Kursliste entries, behaviors are raised to at least READ_ONLY and never lowered. For
        // example, EDITABLE becomes READ_ONLY and LOCKED stays LOCKED.
        if (fromKursliste) {
            form.getArtField().setBehavior(max(form.getArtField().getBehavior(), WidgetSupport.READ_ONLY));
            form.getCountryField().setBehavior(max(form.getCountryField().getBehavior(), WidgetSupport.READ_ONLY));
            form.getCurrencyPicker().setBehavior(max(form.getCurrencyPicker().getBehavior(), WidgetSupport.READ_ONLY));
            form.getValueKindCombo().setBehavior(max(form.getValueKindCombo().getBehavior(), WidgetSupport.READ_ONLY));
        }

        // Positions not from the Kursliste have their kind forced for types 5, 7 and 10 to 1 and
        // for type 12 to 2, and the kind combo locked. The tree is written only when the kind
        // differs, so a repeated refresh leaves it unchanged.
        if (!fromKursliste)
            switch (WertschriftenController.getInstance().getSecurityType()) {
                case 5:
                case 7:
                case 10: {
                    if (WertschriftenController.getInstance().getValueType() != 1) {
                        WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NWertart)",
                                                                                     new Integer(1),
                                                                                     true);
                    }
                    form.getValueKindCombo().setBehavior(WidgetSupport.LOCKED);
                    break;
                }
                case 12: {
                    if (WertschriftenController.getInstance().getValueType() != 2) {
                        WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NWertart)",
                                                                                     new Integer(2),
                                                                                     true);
                    }
                    form.getValueKindCombo().setBehavior(WidgetSupport.LOCKED);
                    break;
                }
                default:
                    break;
            }

        // Rules for the field bound to WV0_NSteuerwertTotal. In categories 2, 3 and 5 a default
        // currency locks it whatever the origin; otherwise Kursliste positions get READ_ONLY, and
        // manual ones READ_ONLY when due in the year or EDITABLE when not.
        switch (WertschriftenController.getInstance().getCategory()) {
        case 2:
        case 3:
        case 5:
            if (fromKursliste) {
                if (currencyId != null && currencyId.intValue() == CurrencyNoteImpl.DEFAULT_CURRENCY) {
                    form.getNameField().setBehavior(WidgetSupport.LOCKED);
                } else {
                    form.getNameField().setBehavior(WidgetSupport.READ_ONLY);
                }
            } else {
                if (currencyId != null && currencyId.intValue() == CurrencyNoteImpl.DEFAULT_CURRENCY) {
                    form.getNameField().setBehavior(WidgetSupport.LOCKED);
                } else if (dueInYear) {

                    form.getNameField().setBehavior(WidgetSupport.READ_ONLY);
                } else {
                    form.getNameField().setBehavior(WidgetSupport.EDITABLE);
                }
            }
            break;
        case 4:
            if (WertschriftenController.getInstance().getSecurityType() == 18) {
                form.getNameField().setBehavior(WidgetSupport.NOT_APPLICABLE);
            }

            switch (WertschriftenController.getInstance().getSecurityType()) {
            case 15:
            case 16:
            case 17:
            case 19: {
                if (WertschriftenController.getInstance().getAccountType() == 8 && !dueInYear) {
                    // When the context total is 0, the choice depends on the currency alone.
                    // Otherwise the total field gets behavior EDITABLE only when this position's total
                    // exceeds it. For example, with a context total of 1000, a position total of
                    // 1200 gives 0, while 800 or null gives 4.
                    double contextTotal = WertschriftenController.getInstance().getContext().getTotalValue();
                    if (contextTotal == 0) {
                        if (currencyId != null && currencyId.intValue() == CurrencyNoteImpl.DEFAULT_CURRENCY) {
                            form.getNameField().setBehavior(WidgetSupport.LOCKED);
                        } else {
                            form.getNameField().setBehavior(WidgetSupport.EDITABLE);
                        }
                    } else {
                        // The total is read through the field's own tree rather than the
                        // controller's, and a missing total counts as not exceeding the context
                        // total.
                        Object objSteuerwertTotal = form.getNameField().getTree().getValue("child(WV0_NSteuerwertTotal)");
                        if (objSteuerwertTotal != null && (Double)objSteuerwertTotal > contextTotal) {
                            form.getNameField().setBehavior(WidgetSupport.EDITABLE);
                        } else {
                            form.getNameField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                        }
                    }
                } else if (currencyId != null && currencyId.intValue() != CurrencyNoteImpl.DEFAULT_CURRENCY && !dueInYear) {
                    form.getNameField().setBehavior(WidgetSupport.EDITABLE);
                } else {
                    form.getNameField().setBehavior(WidgetSupport.LOCKED);
                }
                break;
            }

            case 18:
                form.getNameField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                break;

            case 21:
                form.getNameField().setBehavior(WidgetSupport.LOCKED);
                break;

            default:
                break;
            }
            break;
        case 6:
            // Category 6 uses the same currency and due-date rule as the path above: a non-default
            // currency not due in the year gives EDITABLE, anything else LOCKED.
            if (currencyId != null && currencyId.intValue() != CurrencyNoteImpl.DEFAULT_CURRENCY && !dueInYear) {
                form.getNameField().setBehavior(WidgetSupport.EDITABLE);
            } else {
                form.getNameField().setBehavior(WidgetSupport.LOCKED);
            }
            break;
        default:
            break;
        }

        // These two run last, so their behaviors are not overwritten by anything in this method.
        updateQualifiedButtons(isDefaultCurrency, dueInYear);
        updateExpenseVisibility();
    }

    /**
     * The note field is reset on every call. At year end the rate label and note field are hidden
     * and the method returns before the asset type is checked; otherwise an excluded asset type
     * makes the note field NOT_APPLICABLE.
     */
    private void updateExpenseVisibility() {
        form.getNoteField().resetBehavior();
        if (WertschriftenController.getInstance().getContext().isYearEnd()) {
            form.getRateLabel().setBehavior(WidgetSupport.HIDDEN);
            form.getNoteField().setBehavior(WidgetSupport.HIDDEN);
            return;
        }

        // A missing asset type leaves the note field in its reset state.
        Double artVermoegen = (Double)WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NVermoegenArt)");
        if (artVermoegen != null && AssetTypes.isExcluded(artVermoegen.intValue())) {
            form.getNoteField().setBehavior(WidgetSupport.NOT_APPLICABLE);
        }
    }


    /**
     * A disabled context puts all three qualified controls on 3 and returns before anything is
     * reset. Only types 15, 17 and 20 can get behaviors other than NOT_APPLICABLE.
     */
    private void updateQualifiedButtons(boolean defaultCurrency, boolean dueInYear) {
        if (!WertschriftenController.getInstance().getContext().isEnabled()) {
            form.getQualifiedButton().setBehavior(WidgetSupport.HIDDEN);
            form.getQualifiedChfField().setBehavior(WidgetSupport.HIDDEN);
            form.getQualifiedField().setBehavior(WidgetSupport.HIDDEN);
            return;
        }

        // Schritt 0: Sperre Buttons zurücksetzen
        form.getQualifiedChfField().resetBehavior();
        form.getQualifiedField().resetBehavior();

        // Schritt 1: Sperre Buttons, wenn Sachverhalt nicht erfüllt
        switch (WertschriftenController.getInstance().getSecurityType()) {
        case 15:
        case 17:
        case 20:
            // For type 17 not due in the year in an automatic context, a default currency gives
            // the CHF field LOCKED and the other field EDITABLE; a foreign currency makes both
            // editable. A non-automatic context or a due date in the year gives both
            // NOT_APPLICABLE.
            if (dueInYear) {
                form.getQualifiedChfField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                form.getQualifiedField().setBehavior(WidgetSupport.NOT_APPLICABLE);
            } else {
                if (WertschriftenController.getInstance().getContext().isAutomatic()) {
                    if (defaultCurrency) {
                        form.getQualifiedChfField().setBehavior(WidgetSupport.LOCKED);
                    } else {
                        form.getQualifiedChfField().setBehavior(WidgetSupport.EDITABLE);
                    }
                    form.getQualifiedField().setBehavior(WidgetSupport.EDITABLE);
                } else {
                    form.getQualifiedChfField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                    form.getQualifiedField().setBehavior(WidgetSupport.NOT_APPLICABLE);
                }
            }
            break;
        default:
            form.getQualifiedChfField().setBehavior(WidgetSupport.NOT_APPLICABLE);
            form.getQualifiedField().setBehavior(WidgetSupport.NOT_APPLICABLE);
        }
    }

    /**
     * Returns the larger of the two behavior codes; with equal inputs the first is returned, which
     * is the same value.
     */
    private int max(int n, int i) {
        if (n < i) {
            return i;
        }
        return n;
    }

    /**
     * The currency picker renders ids through the currency finder with a null locale, and the kind
     * combo through the WertschriftWertart code table, the same table applyValueKind reads.
     */
    private void initFormatters() {
        Codes codeTable = Application.getApplication().getCodes();
        form.getCurrencyPicker().setFormatter(new ValueFormatter(WertschriftenController.getInstance().getTaxRules().getCurrencyFinder((Locale)null)));
        form.getValueKindCombo().setFormatter(new ValueFormatter(codeTable.getCodeTable("WertschriftWertart")));
    }

    /**
     * Both combos get their input locks before binding. The country field is not bound here;
     * applyValueKind binds it to the percentage or piece node, so with no stored kind it stays
     * unbound until the value-kind listener fires.
     */
    private void bindFields() {
        form.getValueKindCombo().setLock(new InputLock(form.getValueKindCombo()));
        form.getCurrencyPicker().setLock(new InputLock(form.getCurrencyPicker()));
        form.getCurrencyPicker().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NWaehrung)");
        form.getKontoNrField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NWaehrungKurs)");
        form.getQuantityField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NMenge)");
        form.getArtField().bind(WertschriftenController.getInstance().getDataTree(),
                                "child(WV0_NSteuerwertFremdwaehrung)");
        form.getNameField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NSteuerwertTotal)");
        form.getPercentField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NNominalWert)");
        form.getValueKindCombo().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NWertart)");
        form.getValueKindCombo().setRestriction(new NoRestriction());

        // The kind is read after its combo is bound and drives the initial percentage or piece
        // binding below.
        Double wertArt = (Double)WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NWertart)");

        form.getQualifiedField().bind(WertschriftenController.getInstance().getDataTree(),
                                      "child(WV0_NQualBeteiligungenSt)");
        form.getQualifiedChfField().bind(WertschriftenController.getInstance().getDataTree(),
                                         "child(WV0_NQualBeteiligungenStCHF)");
        form.getRateField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NBuchwertSteuerwert)");
        form.getNoteField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NAufwendungen)");
        if (wertArt != null) {
            applyValueKind(wertArt);
        }
        // Currency units are set up here only for the ACCOUNTS category; other positions get them
        // through setCurrency or applyValueKind.
        if (WertschriftenController.getInstance().getCategory() == HitKind.ACCOUNTS) {
            updateCurrencyDisplay((Double)WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NWaehrung)"));
        }
        // The picker's restriction is replaced only after its binding and the currency display are
        // set.
        form.getCurrencyPicker().setRestriction(new NoRestriction());
    }

    private void applyHelpTexts() {
        TreeHelper treeHelper = WertschriftenController.getInstance().getTreeHelper();
        form.getValueKindCombo().setHelper(treeHelper);
        form.getQuantityField().setHelper(treeHelper);
        form.getCurrencyPicker().setHelper(treeHelper);
        form.getKontoNrField().setHelper(treeHelper);
        form.getCountryField().setHelper(treeHelper);
        form.getArtField().setHelper(treeHelper);
        form.getNameField().setHelper(treeHelper);
        form.getPercentField().setHelper(treeHelper);

        // The two qualified fields get the helper only in the ACCOUNTS category; all other listed
        // widgets always get it.
        if (WertschriftenController.getInstance().getCategory() == HitKind.ACCOUNTS) {
            form.getQualifiedField().setHelper(treeHelper);
            form.getQualifiedChfField().setHelper(treeHelper);
        }
        form.getRateField().setHelper(treeHelper);
        form.getNoteField().setHelper(treeHelper);
    }

    /**
     * Stores the default currency when none is set and then updates labels and factor through
     * setCurrency. Categories 3 and 6 request value kind 1, all others kind 2. For example, a new
     * category-3 position with no currency or kind ends with the default currency, kind 1 and
     * percentage 100.
     */
    private void initDefaultCurrency() {
        Double defaultCurrency = (Double)WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NWaehrung)");
        if (defaultCurrency == null) {
            WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NWaehrung)",
                                                                         new Integer(CurrencyNoteImpl.DEFAULT_CURRENCY),
                                                                         true);
            setCurrency(CurrencyNoteImpl.DEFAULT_CURRENCY);
        } else {
            setCurrency(defaultCurrency.intValue());
        }

        switch (WertschriftenController.getInstance().getCategory()) {
        case 3:
        case 6:
            setValueType(1);
            break;
        default:
            setValueType(2);
        }
    }

    /**
     * Mirrors the label logic of setCurrency without touching the factor node. With stored kind 2
     * the status unit is the currency name and the nominal unit is left as it was; any other kind,
     * including none, shows a percent status unit and the currency on the nominal value.
     */
    private void updateCurrencyDisplay(Double currencyId) {
        if (currencyId == null) {
            return;
        }
        Currency currency = WertschriftenController.getInstance().getTaxRules().getCurrencyFinder((Locale)null).withId(currencyId.intValue()).find();

        form.getCurrencyCombo().setText(currency.getName());

        Double wertArt = (Double)WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NWertart)");
        if (wertArt != null && wertArt.intValue() == 2) {
            form.getStatusCombo().setUnit(currency.getName());
        } else {
            form.getStatusCombo().setUnit("%");
            form.getNominalCombo().setUnit(currency.getName());
        }
    }

    /**
     * Besides the labels, stores the currency's factor as an Integer in WV0_NWaehrungFaktor; the
     * currency node itself is not written here.
     */
    private void setCurrency(int typeCurrencyId) {
        Currency currency = WertschriftenController.getInstance().getTaxRules().getCurrencyFinder((Locale)null).withId(typeCurrencyId).find();

        form.getCurrencyCombo().setText(currency.getName());

        Double wertArt = (Double)WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NWertart)");

        if (wertArt != null && wertArt.intValue() == 2) {
            form.getStatusCombo().setUnit(currency.getName());
        } else {
            form.getStatusCombo().setUnit("%");
            form.getNominalCombo().setUnit(currency.getName());
        }

        WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NWaehrungFaktor)",
                                                                     new Integer(currency.getFactor()), true);
    }


    /**
     * The kind is truncated to an int and looked up in the code table; an unknown code does
     * nothing. The mode comes from the entry's own kind, not the code: entry kind 1 selects
     * percent mode, 2 piece mode, any other leaves bindings unchanged.
     */
    private void applyValueKind(Double kind) {
        CodeTable wtCodes = Application.getApplication().getCodes().getCodeTable("WertschriftWertart");

        if (wtCodes.getEntry(kind.intValue()) == null) {
            return;
        }

        switch (wtCodes.getEntry(kind.intValue()).getKind()) {
        case 1:
            setPercentMode();
            break;
        case 2:
            setPieceMode();
            break;
        default:
            break;
        }
    }

    /**
     * Clears the piece value before the shared field is rebound to the percentage node, so only
     * one of the two values stays stored. updateCurrencyDisplay runs last and its unit choice,
     * based on the stored kind code, wins over the percent unit set here.
     */
    private void setPercentMode() {
        WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NSteuerwertStueck)", null, true);
        form.getCountryField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NSteuerwertProzent)");
        form.getCountryField().refresh();
        form.getNominalCombo().setText("_Wertschrift.Nennwert");
        form.getStatusCombo().setText("_Wertschrift.SteuerwertProzent");
        form.getStatusCombo().setUnit("%");

        Double currencyId = (Double)WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NWaehrung)");
        updateCurrencyDisplay(currencyId);
    }

    /**
     * In the ACCOUNTS category piece mode changes nothing, so the piece value, binding and labels
     * stay as they were. Otherwise the percentage is cleared and the shared field is rebound to
     * the piece node.
     */
    private void setPieceMode() {
        if (WertschriftenController.getInstance().getCategory() == HitKind.ACCOUNTS) {
            return;
        }
        WertschriftenController.getInstance().getDataTree().setValue("child(WV0_NSteuerwertProzent)", null, true);
        form.getCountryField().bind(WertschriftenController.getInstance().getDataTree(), "child(WV0_NSteuerwertStueck)");
        form.getCountryField().refresh();
        form.getNominalCombo().setText("_Wertschrift.Stueckzahl");
        // The nominal unit is cleared here but updateCurrencyDisplay sets it again to the currency
        // name when the stored kind is not 2.
        form.getNominalCombo().setUnit(null);
        form.getStatusCombo().setText("_Wertschrift.SteuerwertStueck");

        Double currencyId = (Double)WertschriftenController.getInstance().getDataTree().getValue("child(WV0_NWaehrung)");
        updateCurrencyDisplay(currencyId);
    }

    public void save() {
    }

    public void validateInput() {
    }

    public boolean isInputValid() {
        return true;
    }

    public FormValidator getPosition() {
        return null;
    }

    /**
     * Reseeds currency and kind for new positions not from the Kursliste without the income check
     * used at construction, then reapplies type defaults; bindings and listeners are kept.
     */
    public void reset() {
        if (WertschriftenController.getInstance().isNew() && !WertschriftenController.getInstance().isFromKursliste()) {
            initDefaultCurrency();
        }
        updateFromStatus();
        load();
    }

    public void load() {
    }

    /**
     * The action button is removed from the shared Swing tooltip manager before the binder with
     * zero delay takes over its tooltip.
     */
    private void setupTooltips() {
        TooltipBinder tooltipBinder = new TooltipBinder();
        tooltipBinder.setDelay(0);
        ToolTipManager.sharedInstance().unregisterComponent(form.getActionButton());
        tooltipBinder.bind(form.getActionButton());
    }

    // cached action class of the position button, loaded on first use
    static Class actionClass;

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is rethrown as an Error carrying it as cause, so
            // callers in field initializers and expressions need no throws clause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
