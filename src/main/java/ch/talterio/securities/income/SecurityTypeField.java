/*
 * Defines the mandatory number field WV0_NWertschriftArt. Validating a value resets WV0_BAusPerueb
 * to 0 when a value is given. It also sets flags 13 on the dialog fields for the flat percentage
 * and its foreign amount, and on the percentage cell of each unlocked row in WE0_TblErtraege,
 * before the base validation runs.
 */
package ch.talterio.securities.income;

import ch.talterio.config.ConfigHelper;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.FieldDefinition;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.TableField;
import ch.talterio.jastine.form.TableRow;
import ch.talterio.jastine.form.ValueField;
import ch.talterio.jfw.tools.ValueHolder;

/**
 * Wertschriftenart.
 */
public class SecurityTypeField extends NumberField
    implements FieldDefinition
{
    /**
     * Creates a new SecurityTypeField instance.
     */
    public SecurityTypeField()
    {
        setId("WV0_NWertschriftArt");
        
        setValorCode("abxValor_Cb");
    }

    public double computeValue()
    {
        return super.computeValue();
    }

    public boolean validate(ValueHolder value)
    {
        // Only a real value clears WV0_BAusPerueb; an entry equal to NO_VALUE leaves it as it is.
        if (value.doubleValue() != NO_VALUE)
        {
            ((ValueField) getField("WV0_BAusPerueb")).setValue(new Double(0));
        }
        
        ((ValueField) getField(
            "WV0_NPauschSteueranrechnungProzentInDlg")).setFlags(13);
        ((ValueField) getField("WV0_NPauschSteueranrechnungWaehrungFremd")).setFlags(13);
        TableField table =
            (TableField) getField("WE0_TblErtraege");
        TableRow row;
        for (int i = 0; i < table.getRowCount(); i++)
        {
            row = table.getRowAt(i);
            // Rows that ConfigHelper reports as locked keep their flags, and the instanceof check
            // skips cells that are not value fields.
            if (!ConfigHelper.isLocked(row))
            {
                Field field = row.getField(
                    "WE0_NPauschSteueranrechnungProzent");
                if (field instanceof ValueField)
                {
                    ((ValueField) field).setFlags(13);
                }
            }
        }
        
        return super.validate(value);
    }

    public void attachListeners()
    {
        super.attachListeners();
    }

    public void detachListeners()
    {
        super.detachListeners();
    }

    /**
     * Returns true regardless of content, so the field always counts as required.
     */
    public boolean getIsMandatory()
    {
        return true;
    }
}
