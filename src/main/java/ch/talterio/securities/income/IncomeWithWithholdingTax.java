/*
 * Computes WV0_NErtragMitVst in one of two ways, chosen by WV0_NKategorie. Outside
 * HitKind.ACCOUNTS it is the column sum of WE0_TblErtraege. For that category it is converted from
 * WV0_NErtragMitVstFremd using WV0_NWaehrungKursErtrag and WV0_NWaehrungFaktor, and otherwise
 * keeps the inherited value. computeValue also sets editability as a side effect. validate and
 * validateValue both reject negative amounts; validateValue also refuses small amounts for
 * security type 16 unless WV0_BErtragMitVstOverrule is set.
 */
package ch.talterio.securities.income;

import ch.talterio.kursliste.CurrencyNoteImpl;
import ch.talterio.jastine.form.FieldDefinition;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.TableField;
import ch.talterio.jastine.form.TableRow;
import ch.talterio.jfw.ApplicationController;
import ch.talterio.jfw.tools.ValueHolder;
import ch.talterio.fields.ExtendedField;
import ch.talterio.types.codes.HitKind;

/**
 * Ertrag mit VST.
 */
public class IncomeWithWithholdingTax extends NumberField
    implements FieldDefinition, ExtendedField
{
    /**
     * Creates a new IncomeWithWithholdingTax instance.
     */
    public IncomeWithWithholdingTax()
    {
        setFormat("#,##0.00");
        setDecimals(2);
        
        setId("WV0_NErtragMitVst");
        
        setMaxLength(9);
        
        setValorCode("abxValor_Bj");
    }

    public double computeValue()
    {
        readFieldValue("WV0_BAusDialog");
        
        // The inherited value is the result whenever the conversion below does not apply.
        double result = super.computeValue();
        // True when the currency id, truncated to int, equals CurrencyNoteImpl.BASE_CURRENCY_ID;
        // this decides whether the conversion runs even without a foreign amount.
        boolean baseCurrency = (new Double(getValue("WV0_NWaehrung")).intValue() == CurrencyNoteImpl.BASE_CURRENCY_ID);
        int category = new Double(getValue("WV0_NKategorie")).intValue();
        
        // ausser bei Kategorie 4: Summe aus der Ertragstabelle
        if (category != HitKind.ACCOUNTS)
        {
            // Editability is reset to the default first, so a field made editable by an earlier
            // table value returns to the default once no row holds a value.
            setEditable(isDefaultEditable());
            // prüfen, ob mindestens ein Wert in der Tabelle vorhanden ist --> editierbar
            TableField table =
                (TableField) getField("WE0_TblErtraege");
            TableRow row;
            // The loop stops at the first row with a value in WE0_NErtragMitVst, since one filled
            // row is enough to make this field editable.
            for (int i = 0; i < table.getRowCount(); i++)
            {
                row = table.getRowAt(i);
                if (row.getField("WE0_NErtragMitVst").hasValue())
                {
                    setEditable(true);
                    break;
                }
            }
            
            // Returning the column sum here skips the currency conversion and the editability
            // rules below.
            return ((TableField) getField("WE0_TblErtraege")).getColumnSum(
                "WE0_NErtragMitVst");
        }
        
        // The conversion needs both factor and rate; if either is missing, the inherited value
        // stays.
        if (getField("WV0_NWaehrungFaktor").hasValue() && getField("WV0_NWaehrungKursErtrag").hasValue())
        {
            if( baseCurrency)
            {
                // bei Basiswährung: immer Berechnung
                result = getValue("WV0_NErtragMitVstFremd") * getValue("WV0_NWaehrungKursErtrag") / getValue("WV0_NWaehrungFaktor");
            }
            else
            {
                // bei Fremdwährung:
                // Berechnung, sofern WV0_NErtragMitVstFremd vorhanden
                // manuelle Erfassung sonst
                if (getField("WV0_NErtragMitVstFremd").hasValue())
                {
                   // For example, a foreign amount of 500 with rate 92 and factor 100 gives 500 ×
                   // 92 / 100 = 460.
                   result = getValue("WV0_NErtragMitVstFremd") * getValue("WV0_NWaehrungKursErtrag") / getValue("WV0_NWaehrungFaktor");
                }
            }
        }

        // editierbar, sofern WV0_NErtragMitVstFremd vorhanden
        if (getField("WV0_NErtragMitVstFremd").hasValue())
        {
            setEditable(true);
        }
        else
        {
            // Without a foreign amount the field is locked, even in base currency, where the
            // conversion above still ran.
            setEditable(false);
        }
        
        return result;
    }

    public boolean validate(ValueHolder value)
    {
        
        // Negative input is cleared and rejected before anything else, so it never reaches the
        // base validation.
        if (value.doubleValue() < 0)
        {
            showError("_Validierung.WertNegativ");
            value.setValue(null);
            return false;
        }
        
        // When a foreign amount is present, the entered value of WV0_NWaehrungKursErtrag is
        // cleared and its flags are set to 11 before the base validation runs.
        if (getValue("WV0_NErtragMitVstFremd") != 0)
        {
            ((NumberField) getField("WV0_NWaehrungKursErtrag")).setEnteredValue(null);
            ((NumberField) getField("WV0_NWaehrungKursErtrag")).setFlags(11);
        }
        
        return super.validate(value);
    }
    
    /**
     * Prüft die Erfassung des Ertrags mit VST.
     * Negative Beträge sind unzulässig. Bei Wertschriftart 16 ohne Freigabe (Overrule)
     * ist ein Betrag bis 200 nicht VST-pflichtig und wird gemeldet.
     * 
     * @return false bei negativer Eingabe oder nicht VST-pflichtigem Betrag, sonst true 
     */
    public boolean validateValue(ValueHolder value)
    {
        if (value.doubleValue() < 0)
        {
            showError("_Validierung.WertNegativ");
            value.setValue(null);
            return false;
        }
        // An empty value is accepted before the type-16 check.
        if (value.getValue() == null)
        {
            return true;
        }
        
        // All three conditions must hold: type exactly 16.0, overrule flag 0.0, and amount at most
        // 200. So 150 is refused, while 200.01, or any amount with the overrule set, passes.
        if (getValue("WV0_NWertschriftArt") == 16.0 &&
            getValue("WV0_BErtragMitVstOverrule") == 0.0 &&
            value.doubleValue() <= 200.0)
        {
                    
            // Two texts are fetched from the workflow and inserted into the message together with
            // the limit 200.
            String withoutTaxText = ApplicationController.getWorkflow().getText(
                "_Ertrag.OhneVst");
            String overruleText = ApplicationController.getWorkflow().getText(
                "_Ertrag.MitVstOverrule",
                new String[] { "200" });
            showMessage(
                "_BetragNichtVSTPflichtig",
                new String[] {
                    "200",
                    withoutTaxText,
                    overruleText });
                    
            // Returning false rejects the entry, but unlike the negative case the holder keeps its
            // value.
            return false;
        }
        
        return true;
    }

    /**
     * Security type and overrule flag are read only in validateValue, not in computeValue,
     * so they get no listener here.
     */
    public void attachListeners()
    {
        // Each field that computeValue reads gets a listener, including a column listener on
        // WE0_NErtragMitVst, so an edit in any table row recomputes the sum.
        super.attachListeners();
        getField("WV0_BAusDialog").addListener(this);
        getField("WV0_NWaehrung").addListener(this);
        getField("WV0_NKategorie").addListener(this);
        ((TableField) getField("WE0_TblErtraege"))
            .addListener(this);
        ((TableField) getField("WE0_TblErtraege"))
            .addColumnListener(this, "WE0_NErtragMitVst");
        getField("WV0_NWaehrungFaktor").addListener(this);
        getField("WV0_NWaehrungKursErtrag").addListener(this);
        getField("WV0_NErtragMitVstFremd").addListener(this);
    }

    public void detachListeners()
    {
        super.detachListeners();
        // Removals are skipped when getField returns null.
        if (getField("WV0_BAusDialog") != null)
        {
            getField("WV0_BAusDialog").removeListener(this);
        }
        if (getField("WV0_NWaehrung") != null)
        {
            getField("WV0_NWaehrung").removeListener(this);
        }
        if (getField("WV0_NKategorie") != null)
        {
            getField("WV0_NKategorie").removeListener(this);
        }
        if ((TableField) getField("WE0_TblErtraege") != null)
        {
            ((TableField) getField("WE0_TblErtraege"))
                .removeListener(this);
        }
        if ((TableField) getField("WE0_TblErtraege") != null)
        {
            ((TableField) getField("WE0_TblErtraege"))
                .removeColumnListener(this, "WE0_NErtragMitVst");
        }
        if (getField("WV0_NWaehrungFaktor") != null)
        {
            getField("WV0_NWaehrungFaktor").removeListener(this);
        }
        if (getField("WV0_NWaehrungKursErtrag") != null)
        {
            getField("WV0_NWaehrungKursErtrag").removeListener(this);
        }
        if (getField("WV0_NErtragMitVstFremd") != null)
        {
            getField("WV0_NErtragMitVstFremd").removeListener(this);
        }
    }
}
