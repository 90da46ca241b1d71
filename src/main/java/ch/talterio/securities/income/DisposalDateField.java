/*
 * Computes a suggested date for WV0_DtAbgang from the changes table, the current quantity and
 * WV0_DtFaelligkeit. When the value does not come from a dialog, validation rebuilds the entered
 * date with the tax year from the controller context. computeDate relies on listeners that connect
 * sets on those inputs and on the WM0_NArt and WM0_DtVeraenderung columns; disconnect removes them
 * again.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.LocaleKeys;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.RDatumseingabe;
import ch.talterio.jastine.form.Table;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.types.codes.ChangeKind;

import java.util.Date;
import java.util.Iterator;

public class DisposalDateField extends RDatumseingabe
implements FieldListener
{
    public DisposalDateField()
    {
        setFieldName("WV0_DtAbgang");
        setHelpKey("abxValor_BS");
    }

    public DateValue computeDate()
    {
        getBoolean("WV0_BAusDialog");
        int tableRowCount = ((FormDocument) getForm().getComponent("WM0_TblVeraenderungen")).getRowCount();

        double mengeNachVerkauf = getDouble("WV0_NMenge"); //Aktueller Bestand

        DateValue maturityDate = getDate("WV0_DtFaelligkeit");

        // A maturity date that LocaleKeys.isValidDate rejects is dropped, so it is never
        // suggested.
        if (maturityDate != null && !LocaleKeys.isValidDate(maturityDate.getTime()))
        {
            maturityDate = null;
        }

        // With an empty changes table, the maturity date is returned as is, possibly null. Once
        // the table has any rows, the table decides the result instead.
        if (tableRowCount > 0)
        {
            // A non-zero quantity means no date is suggested. Only a quantity of exactly 0 looks
            // for a disposal date.
            if(mengeNachVerkauf == 0)
            {
                // the date of the only disposal is suggested, if there is exactly one
                int nrOfSales = 0;
                DateValue transferDate = null;

                // Counts rows in the disposal group and keeps the date of the last one seen. That
                // date is used only when the count is 1.
                for (Iterator iter = ((FormDocument) getForm().getComponent("WM0_TblVeraenderungen")).rows(); iter.hasNext();)
                {
                    Table row = (Table) iter.next();
                    double art = row.getCellValue("WM0_NArt");
                    double group = ChangeKind.getGroup(art);
                    int groupId = new Double(group).intValue();

                    if(groupId == ChangeKind.GROUP_DISPOSAL)
                    {
                        nrOfSales++;

                        transferDate = row.getDateCell("WM0_DtVeraenderung");
                    }
                }

                // Example: three rows of which exactly one is a disposal yield that row's date;
                // two disposals or none yield null.
                if(nrOfSales == 1)
                {
                    maturityDate = transferDate;
                }
                else
                {
                    maturityDate = null;
                }
            }
            else
            {
                maturityDate = null;
            }
        }

        return maturityDate;
    }

    /**
     * When WV0_BAusDialog is false, the entered value, which must be a Date, is replaced by
     * DateValue.create with the context's tax year before the inherited validation runs. Values
     * from a dialog pass through unchanged.
     */
    public boolean validate(FieldValue v)
    {
        if (!getBoolean("WV0_BAusDialog"))
        {
            v.setValue (DateValue.create ((Date) v.getValue ()
                , WertschriftenController.getInstance ().getContext ().getTaxYear ()));
        }
        return super.validate(v);
    }

    /**
     * The column listeners on WM0_NArt and WM0_DtVeraenderung cover edits to existing rows that
     * change a row's group or date.
     */
    public void connect()
    {
        super.connect();
        getField("WV0_BAusDialog").addListener(this);
        ((FormDocument) getField("WM0_TblVeraenderungen")).addListener(this);
        getField("WV0_NMenge").addListener(this);
        getField("WV0_DtFaelligkeit").addListener(this);
        ((FormDocument) getField("WM0_TblVeraenderungen")).addColumnListener(this, "WM0_NArt");
        ((FormDocument) getField("WM0_TblVeraenderungen")).addColumnListener(this, "WM0_DtVeraenderung");
    }

    /**
     * Each removal first checks that its field still exists, and the table is looked up again for
     * every listener.
     */
    public void disconnect()
    {
        super.disconnect();
        if (getField("WV0_BAusDialog") != null)
        {
            getField("WV0_BAusDialog").removeListener(this);
        }
        if (getField("WM0_TblVeraenderungen") != null)
        {
            ((FormDocument) getField("WM0_TblVeraenderungen")).removeListener(this);
        }
        if (getField("WV0_NMenge") != null)
        {
            getField("WV0_NMenge").removeListener(this);
        }
        if (getField("WV0_DtFaelligkeit") != null)
        {
            getField("WV0_DtFaelligkeit").removeListener(this);
        }
        if (getField("WM0_TblVeraenderungen") != null)
        {
            ((FormDocument) getField("WM0_TblVeraenderungen")).removeColumnListener(this, "WM0_NArt");
        }
        if (getField("WM0_TblVeraenderungen") != null)
        {
            ((FormDocument) getField("WM0_TblVeraenderungen")).removeColumnListener(this, "WM0_DtVeraenderung");
        }
    }
}
