/*
 * Derives the acquisition date of a holding and fills it in on validation. computeDate starts from
 * the issue date and drops it when DateUtil rejects it. Once the modifications table has rows, it
 * uses the date of the single type-1 row when the adjusted quantity is zero, and null otherwise.
 * validate falls back to the tax period's reference date unless "WV0_BAusDialog" is set. connect
 * registers this field on every input computeDate reads, including three table columns, so the
 * date is recomputed on any change; disconnect removes the same listeners.
 */
package ch.talterio.securities.income;

import ch.talterio.app.DateUtil;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.beans.util.WertschriftBeanUtils;
import ch.talterio.jastine.fields.DateField;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.model.FormField;
import ch.talterio.jastine.form.Table;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.tools.FieldValue;

import java.util.Date;
import java.util.Iterator;

public class AcquisitionDateField extends DateField implements FormField {

    public AcquisitionDateField() {
        setName("WV0_DtZugang");
        setResourceId("abxValor_BW");
    }

    public DateValue computeDate() {
        getBoolean("WV0_BAusDialog"); //$NON-NLS-1$
        DateValue issueDate = getDate("WV0_DtEmission"); //$NON-NLS-1$
        // Row count of the modifications table; with zero rows the checked issue date is the
        // result.
        int modifications = ((FormDocument) getForm().findField("WM0_TblVeraenderungen")).getRowCount();

        // An invalid issue date is treated as absent, so without modifications the method returns
        // null instead.
        if (issueDate != null
                && !DateUtil.isValid(issueDate.getTime())) {
            issueDate = null;
        }

        // Bei erfassten Veränderungen gilt das Datum des einzigen Bezugs
        if (modifications > 0) {
            // Quantity minus the sum of type-4 rows plus the sum of type-8 rows. For example, 100
            // - 100 + 0 = 0 enters the allotment search, while 100 - 60 + 0 = 40 yields null.
            double modifiedShareCount =
                    getNumber("WV0_NMenge")
                            - ((FormDocument) getForm().findField("WM0_TblVeraenderungen")).sumByType("WM0_NMenge",
                                4)
                            + ((FormDocument) getForm().findField("WM0_TblVeraenderungen")).sumByType("WM0_NMenge",
                                8);

            if (modifiedShareCount == 0) {
                // Anzahl der Bezüge abrufen.
                Iterator i = ((FormDocument) getForm().findField("WM0_TblVeraenderungen")).rowIterator();
                // Counts type-1 rows; allotmentDate keeps the date of the last one found, which is
                // used only when exactly one exists.
                int allotments = 0;
                DateValue allotmentDate = null;
                while (i.hasNext()) {
                    Table modRecord = (Table) i.next();
                    double type = WertschriftBeanUtils.toDouble( modRecord.getValue("WM0_NArt"));
                    // WM0_NArt is read as a double and truncated to int before it is compared with
                    // 1.
                    if (new Double(type).intValue() == 1) {
                        allotments++;
                        allotmentDate = modRecord.getDate("WM0_DtVeraenderung");
                    }
                }
                // Genau ein Bezug?
                if (allotments == 1) {
                    issueDate = allotmentDate;
                } else {
                    // Zero or several type-1 rows give no single date, so the result is null.
                    issueDate = null;
                }
            } else {
                issueDate = null;
            }
        }
        return issueDate;
    }

    public boolean validate(FieldValue value) {
        if (!(getBoolean("WV0_BAusDialog"))) {
            // falls Zugangsdatum nicht explizit gesetzt wird, dann wird das
            // Zugangsdatum entspr. dem Bestandestichtag gesetzt
            DateValue accountDate =
                    WertschriftenController.getInstance().getTaxPeriod().getReferenceDate();
            // This runs before super.validate, so the base check sees the value after the
            // reference-date fallback has been applied.
            value.setValue(DateValue.orDefault((Date) value.getValue(), accountDate));
        }
        return super.validate(value);
    }

    public void connect() {
        super.connect();
        // These listeners match the fields read in computeDate and validate, so any change there
        // triggers a recomputation.
        getField("WV0_BAusDialog").addListener(this);
        getField("WV0_DtEmission").addListener(this);
        ((FormDocument) getField("WM0_TblVeraenderungen")).addListener(this);
        getField("WV0_NMenge").addListener(this);
        // sobald Veränderungen vorgenommen werden, muss auf diese Änderungen
        // reagiert werden
        ((FormDocument) getField("WM0_TblVeraenderungen")).addColumnListener(this,
            "WM0_NMenge");
        ((FormDocument) getField("WM0_TblVeraenderungen")).addColumnListener(this,
            "WM0_NArt");
        ((FormDocument) getField("WM0_TblVeraenderungen")).addColumnListener(this,
            "WM0_DtVeraenderung");

    }

    public void disconnect() {
        super.disconnect();
        // Each lookup is null-checked, so removing listeners does not fail when a field is not
        // found.
        if (getField("WV0_BAusDialog") != null) {
            getField("WV0_BAusDialog").removeListener(this);
        }
        if (getField("WV0_DtEmission") != null) {
            getField("WV0_DtEmission").removeListener(this);
        }
        if ((FormDocument) getField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) getField("WM0_TblVeraenderungen")).removeListener(this);
        }
        if (getField("WV0_NMenge") != null) {
            getField("WV0_NMenge").removeListener(this);
        }
        if ((FormDocument) getField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) getField("WM0_TblVeraenderungen")).removeColumnListener(this,
                "WM0_NMenge");
        }
        if ((FormDocument) getField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) getField("WM0_TblVeraenderungen")).removeColumnListener(this,
                "WM0_NArt");
        }
        if ((FormDocument) getField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) getField("WM0_TblVeraenderungen")).removeColumnListener(this,
                "WM0_DtVeraenderung");
        }

    }

}
