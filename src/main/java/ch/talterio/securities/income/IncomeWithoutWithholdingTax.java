/*
 * Computes WV0_NErtragOhneVst. Outside HitKind.ACCOUNTS it sums the WE0_TblErtraege column;
 * otherwise it converts WV0_NErtragOhneVstFremd by rate and factor. In that second path a further
 * rule applies when WV0_NKontoArt is 8 and WV0_NSteuerwertTotal is within the context's exemption
 * limit, and the result is then derived from WV0_NErtragMitVst. computeValue also sets
 * editability. Listeners cover every field it reads, so a change in any of them, including
 * WV0_NErtragMitVst, recomputes this field.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.kursliste.CurrencyNoteImpl;
import ch.talterio.jastine.form.FieldDefinition;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.TableField;
import ch.talterio.jastine.form.TableRow;
import ch.talterio.jfw.tools.ValueHolder;
import ch.talterio.types.codes.HitKind;

/**
 * Ertrag ohne VST.
 */
public class IncomeWithoutWithholdingTax extends NumberField implements FieldDefinition
{
    /**
     * Creates a new IncomeWithoutWithholdingTax instance.
     */
    public IncomeWithoutWithholdingTax()
    {
        setFormat("#,##0.00");
        setId("WV0_NErtragOhneVst");
        
        setMaxLength(9);
        
        setValorCode("abxValor_Bl");
    }

    public double computeValue()
    {
        readFieldValue("WV0_BAusDialog");
        
        // The inherited value serves as the result when neither the conversion nor the
        // account-type rule below replaces it.
        double result = super.computeValue();
        int category = new Double(getValue("WV0_NKategorie")).intValue();
        boolean baseCurrency = (new Double(getValue("WV0_NWaehrung")).intValue() == CurrencyNoteImpl.BASE_CURRENCY_ID);
        
        // ausser bei Kategorie 4: Summe aus der Ertragstabelle
        if (category != HitKind.ACCOUNTS)
        {
            // Editability starts from the default and becomes true only if some row has a value in
            // WE0_NErtragOhneVst.
            setEditable(isDefaultEditable());
            // prüfen, ob mindestens ein Wert in der Tabelle vorhanden ist --> editierbar
            TableField table =
                (TableField) getField("WE0_TblErtraege");
            TableRow row;
            for (int i = 0; i < table.getRowCount(); i++)
            {
                row = table.getRowAt(i);
                if (row.getField("WE0_NErtragOhneVst").hasValue())
                {
                    setEditable(true);
                    break;
                }
            }
            
            // The column sum returns early, so the account-type rule below never applies outside
            // HitKind.ACCOUNTS.
            return ((TableField) getField("WE0_TblErtraege")).getColumnSum(
                "WE0_NErtragOhneVst");
        }
        
        // The conversion requires both factor and rate; in base currency it runs even without a
        // foreign amount.
        if (getField("WV0_NWaehrungFaktor").hasValue() && getField("WV0_NWaehrungKursErtrag").hasValue())
        {
            if( baseCurrency)
            {
                // bei Basiswährung: immer Berechnung
                result = getValue("WV0_NErtragOhneVstFremd") * getValue("WV0_NWaehrungKursErtrag") / getValue("WV0_NWaehrungFaktor");
            }
            else
            {
                // bei Fremdwährung:
                // Berechnung, sofern WV0_NErtragOhneVstFremd vorhanden
                // manuelle Erfassung sonst
                if (getField("WV0_NErtragOhneVstFremd").hasValue())
                {
                    // For example, a foreign amount of 1,000 with rate 105 and factor 100 gives
                    // 1,000 × 105 / 100 = 1,050.
                    result = getValue("WV0_NErtragOhneVstFremd") * getValue("WV0_NWaehrungKursErtrag") / getValue("WV0_NWaehrungFaktor");
                }
            }
        }
        
        // editierbar, sofern WV0_NErtragOhneVstFremd vorhanden
        if (getField("WV0_NErtragOhneVstFremd").hasValue())
        {
            setEditable(true);
        }
        else
        {
            // The field is locked whenever WV0_NErtragOhneVstFremd is empty.
            setEditable(false);
        }
        
        // This rule runs last, so it overrides both the inherited and the converted result; the
        // limit is read from the WertschriftenController singleton's context on each computation.
        if (getValue("WV0_NKontoArt") == 8.0 &&
            getValue("WV0_NSteuerwertTotal") <= WertschriftenController.getInstance().getContext().getExemptionLimit())
        {
           // positiver Ertrag mit VST wird negativ übernommen,
           // sonst 0, sofern ein positiver Fremdwährungsertrag vorhanden ist
           if (getValue("WV0_NErtragMitVst") >= 0.0d)
           {
               // For example, a WV0_NErtragMitVst of 120 gives -120 here.
               result = getValue("WV0_NErtragMitVst") * -1.0d;
           }
           else
           {
              // A negative WV0_NErtragMitVst yields 0 only when a positive foreign amount exists;
              // otherwise the earlier result stands.
              if (getValue("WV0_NErtragOhneVstFremd") > 0.0d)
              {
                 result = 0.0d;
              }
           }
        }   
        return result;
    }

    public boolean validate(ValueHolder value)
    {
        // Any non-zero foreign amount clears the entered value of WV0_NWaehrungKursErtrag and sets
        // its flags to 11 before the base validation.
        if(getValue("WV0_NErtragOhneVstFremd") != 0)
        {
           ((NumberField)getField("WV0_NWaehrungKursErtrag")).setEnteredValue(null);
           ((NumberField) getField("WV0_NWaehrungKursErtrag")).setFlags(11);
        }
        return super.validate(value);
    }

    public void attachListeners()
    {
        // WV0_NKontoArt, WV0_NSteuerwertTotal and WV0_NErtragMitVst are listened to as well,
        // because the account-type rule in computeValue reads them.
        super.attachListeners();
        getField("WV0_BAusDialog").addListener(this);
        getField("WV0_NKategorie").addListener(this);
        getField("WV0_NWaehrung").addListener(this);
        ((TableField) getField("WE0_TblErtraege"))
            .addListener(this);
        ((TableField) getField("WE0_TblErtraege"))
            .addColumnListener(this, "WE0_NErtragOhneVst");
        getField("WV0_NWaehrungFaktor").addListener(this);
        getField("WV0_NWaehrungKursErtrag").addListener(this);
        getField("WV0_NErtragOhneVstFremd").addListener(this);
        getField("WV0_NKontoArt").addListener(this);
        getField("WV0_NSteuerwertTotal").addListener(this);
        getField("WV0_NErtragMitVst").addListener(this);
    }

    public void detachListeners()
    {
        // Every removal is guarded by a null check on getField.
        super.detachListeners();
        if (getField("WV0_BAusDialog") != null)
        {
            getField("WV0_BAusDialog").removeListener(this);
        }
        if (getField("WV0_NKategorie") != null)
        {
            getField("WV0_NKategorie").removeListener(this);
        }
        if (getField("WV0_NWaehrung") != null)
        {
            getField("WV0_NWaehrung").removeListener(this);
        }
        if ((TableField) getField("WE0_TblErtraege") != null)
        {
            ((TableField) getField("WE0_TblErtraege"))
                .removeListener(this);
        }
        if ((TableField) getField("WE0_TblErtraege") != null)
        {
            ((TableField) getField("WE0_TblErtraege"))
                .removeColumnListener(this, "WE0_NErtragOhneVst");
        }
        if (getField("WV0_NWaehrungFaktor") != null)
        {
            getField("WV0_NWaehrungFaktor").removeListener(this);
        }
        if (getField("WV0_NWaehrungKursErtrag") != null)
        {
            getField("WV0_NWaehrungKursErtrag").removeListener(this);
        }
        if (getField("WV0_NErtragOhneVstFremd") != null)
        {
            getField("WV0_NErtragOhneVstFremd").removeListener(this);
        }
        if (getField("WV0_NKontoArt") != null)
        {
            getField("WV0_NKontoArt").removeListener(this);
        }
        if (getField("WV0_NSteuerwertTotal") != null)
        {
            getField("WV0_NSteuerwertTotal").removeListener(this);
        }
        if (getField("WV0_NErtragMitVst") != null)
        {
            getField("WV0_NErtragMitVst").removeListener(this);
        }
    }
}
