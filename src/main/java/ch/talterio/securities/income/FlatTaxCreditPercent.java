/*
 * Computes a percentage field either from the income table WE0_TblErtraege or from the dialog
 * value WV0_NPauschSteueranrechnungProzentInDlg, depending on WV0_NWertschriftArt. For types 1 and
 * 4, a single table row supplies the value and an empty table falls back to the dialog value.
 * Several rows yield their shared percentage, or 0 if any row differs. Listeners on every input
 * that computeValue reads trigger recomputation, and detachListeners removes them with null
 * checks. Validation limits entered values to the range 0 to 100.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldDefinition;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.TableField;
import ch.talterio.jfw.tools.ValueHolder;

/**
 * Pauschale St.anrechn. in Prozent.
 */
public class FlatTaxCreditPercent extends NumberField
    implements FieldDefinition
{
    /**
     * Creates a new FlatTaxCreditPercent instance.
     */
    public FlatTaxCreditPercent()
    {
        setFormat("#,##0.###");
        setDecimals(3);
        
        setId("WV0_NPauschSteueranrechnungProzent");
        
        setMaxLength(9);
        
        setValorCode("abxValor_By");
    }

    public double computeValue()
    {   
        // The result of readFieldValue is discarded here; a listener on the same field makes a
        // change there rerun this method.
        readFieldValue("WV0_BAusDialog");
        // The type is held as a double and truncated to int, so 4.0 becomes 4 and selects the
        // table-based branch.
        int securityType = new Double(getValue("WV0_NWertschriftArt")).intValue();
        
        if (securityType == 1 || securityType == 4)
        {
            int rowCount = 
                ((TableField) this.getDocument().getField("WE0_TblErtraege")).getRowCount();
            // The row count picks the source: exactly one row, no rows, or several rows.
            switch(rowCount)
            {
                case 1:
                {
                    // falls eine Ertragszeile vorhanden: deren Wert uebernehmen
                    return ((TableField) this.getDocument().getField("WE0_TblErtraege")).getRowAt(0).getField("WE0_NPauschSteueranrechnungProzent").getNumericValue();
                }
                
                case 0:
                {
                    // keine Ertragszeile - Dialogwert uebernehmen
                    return getValue("WV0_NPauschSteueranrechnungProzentInDlg");
                }
                
                default:
                {
                    // es sind mehrere Zeilen vorhanden
                    // Uebereinstimmung von pauschale Steueranrechnungen pruefen
                    double percent = ((TableField) this.getDocument().getField("WE0_TblErtraege")).getRowAt(0).getField("WE0_NPauschSteueranrechnungProzent").getNumericValue();
                    
                    // The loop starts at index 1 because row 0 already supplied the reference; the
                    // first mismatch returns 0 at once without checking the remaining rows.
                    for (int i = 1; i < rowCount; i++)
                    {
                        if (percent != ((TableField) this.getDocument().getField(
                            "WE0_TblErtraege")).getRowAt(i).getField(
                            "WE0_NPauschSteueranrechnungProzent").getNumericValue())
                        {
                            // es wurde bei mind. einem Ertrag eine andere Steueranrechnung eingetragen
                            return 0;
                        }
                    }
                    
                    // alle Ertrage weisen dieselbe pauschale Steueranrechnungen auf
                    return percent;
                }
            }
        }  
        // Any other security type takes the dialog value directly, whatever the table holds.
        return getValue("WV0_NPauschSteueranrechnungProzentInDlg");
    }

    public boolean validate(ValueHolder value)
    {
        // The cast expects the holder to carry a Double or null; a null value passes both range
        // checks and is accepted.
        Double percent = (Double) value.getValue();
        if (percent != null && percent.doubleValue() < 0)
        {
            showError("_Validierung.WertNegativ");
            return false;
        }
        
        // A value above 100 is rejected with a message naming the bounds 0 and 100, and the
        // entered value stays in the holder.
        if (percent != null && percent.doubleValue() > 100.0d)
        {
            showMessage(
                   "_NumberMethoden_MinMaxValue",
                   new String[] { "0",
                                  "100" });
            return false;
        }
        
        // Valid input returns true directly, so NumberField's own validate is not consulted for
        // this field.
        return true;
    }

    public void attachListeners()
    {
        // Registers for every field that computeValue reads. The table gets both a general
        // listener and a column listener on WE0_NPauschSteueranrechnungProzent, so adding a row
        // and editing that column both recompute.
        super.attachListeners();
        getField("WV0_BAusDialog").addListener(this);
        getField("WV0_NWertschriftArt").addListener(this);
        ((TableField) getField("WE0_TblErtraege"))
            .addListener(this);
        ((TableField) getField("WE0_TblErtraege"))
            .addColumnListener(this, "WE0_NPauschSteueranrechnungProzent");
        getField("WV0_NPauschSteueranrechnungProzentInDlg").addListener(this);
    }

    public void detachListeners()
    {
        super.detachListeners();
        // Each removal is skipped when getField returns null, so detaching works even if a field
        // is absent.
        if (getField("WV0_BAusDialog") != null)
        {
            getField("WV0_BAusDialog").removeListener(this);
        }
        if (getField("WV0_NWertschriftArt") != null)
        {
            getField("WV0_NWertschriftArt").removeListener(this);
        }
        if ((TableField) getField("WE0_TblErtraege") != null)
        {
            ((TableField) getField("WE0_TblErtraege"))
                .removeListener(this);
        }
        if ((TableField) getField("WE0_TblErtraege") != null)
        {
            ((TableField) getField("WE0_TblErtraege"))
                .removeColumnListener(this, "WE0_NPauschSteueranrechnungProzent");
        }
        if (getField(
            "WV0_NPauschSteueranrechnungProzentInDlg") != null)
        {
            getField("WV0_NPauschSteueranrechnungProzentInDlg").removeListener(this);
        }
    }
}
