/*
 * Computes WV0_NStErtragTeilLiqMitVstBund as a column total over the changes table, shown with two
 * decimals and at most nine characters.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.RNummerneingabefeld;

public class TaxableIncomeWithWithholdingField extends RNummerneingabefeld
    implements FieldListener
{
    public TaxableIncomeWithWithholdingField()
    {
        setPattern("#,##0.##");
        setFractionDigits(2);
        setFieldName("WV0_NStErtragTeilLiqMitVstBund");
        setMaxLength(9);
        setHelpKey("abxValor_CF");
        setSection(5);
    }

    /**
     * Sums WM0_NBundMitVst using check id 2048, the same id for which ChangesTable.matchesRow
     * accepts only kinds 20.0 and 21.0.
     */
    public double computeValue()
    {
        FormDocument changesTable = (FormDocument) getForm().getComponent("WM0_TblVeraenderungen");
        return changesTable.sumColumn("WM0_NBundMitVst", 2048);
    }

    /**
     * Listens on the table itself and on the WM0_NArt and WM0_NBundMitVst columns, because a
     * change to either a row's kind or its amount can change the sum.
     */
    public void connect()
    {
        super.connect();
        ((FormDocument) getField("WM0_TblVeraenderungen")).addColumnListener(this, "WM0_NArt");
        ((FormDocument) getField("WM0_TblVeraenderungen")).addListener(this);
        ((FormDocument) getField("WM0_TblVeraenderungen")).addColumnListener(this, "WM0_NBundMitVst");
    }

    public void disconnect()
    {
        super.disconnect();
        if (getField("WM0_TblVeraenderungen") != null)
        {
            ((FormDocument) getField("WM0_TblVeraenderungen")).removeColumnListener(this, "WM0_NArt");
        }
        if (getField("WM0_TblVeraenderungen") != null)
        {
            ((FormDocument) getField("WM0_TblVeraenderungen")).removeListener(this);
        }
        if (getField("WM0_TblVeraenderungen") != null)
        {
            ((FormDocument) getField("WM0_TblVeraenderungen")).removeColumnListener(this, "WM0_NBundMitVst");
        }
    }
}
