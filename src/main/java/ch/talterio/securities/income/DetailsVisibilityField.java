/*
 * Computes the checkbox value of WV0_BDetailAnzeigen, which is on whenever the income table, the
 * changes table or any of five text fields holds content. The field registers itself as a listener
 * on exactly those seven inputs in connect and removes itself in disconnect. When adding an input
 * to computeValue, add it to both lists so they stay in step.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.RKontrollkastenFeld;

public class DetailsVisibilityField extends RKontrollkastenFeld
    implements FieldListener
{
    public DetailsVisibilityField()
    {
        setFieldName("WV0_BDetailAnzeigen");
        setHelpKey("abxValor_Aw");
        setSection(5);
    }

    /**
     * Returns 1 as soon as one input has content, and 0 only when both tables have no rows and all
     * five strings are null. For example, one change row with all text fields null still yields 1.
     */
    public double computeValue()
    {
        int ertraegeCount = ((FormDocument) getForm().getComponent("WE0_TblErtraege")).getRowCount();
        int changesCount = ((FormDocument) getForm().getComponent("WM0_TblVeraenderungen")).getRowCount();
        String gratisaktie = getString("WV0_CGratisaktie");
        String weitereAngaben = getString("WV0_CWeitereAngaben");
        String bemerkung = getString("WV0_CBemerkung");
        String qualBeteiligungVermoegen = getString("WV0_CQualBeteiligungenStCHF");
        String qualBeteiligungErtrag = getString("WV0_CQualBeteiligungenErtrag");

        if (ertraegeCount > 0 ||
            changesCount > 0 ||
            gratisaktie != null ||
            weitereAngaben != null ||
            bemerkung != null ||
            qualBeteiligungVermoegen != null ||
            qualBeteiligungErtrag != null)

        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Registers on the two tables as documents and on the five text fields. It does not check for
     * null, so it expects all seven fields to exist.
     */
    public void connect()
    {
        super.connect();
        ((FormDocument) getField("WE0_TblErtraege")).addListener(this);
        ((FormDocument) getField("WM0_TblVeraenderungen")).addListener(this);
        getField("WV0_CGratisaktie").addListener(this);
        getField("WV0_CWeitereAngaben").addListener(this);
        getField("WV0_CBemerkung").addListener(this);
        getField("WV0_CQualBeteiligungenStCHF").addListener(this);
        getField("WV0_CQualBeteiligungenErtrag").addListener(this);
    }

    /**
     * Each listener is removed only if its field is still found, so disconnect completes even when
     * some inputs are gone from the form.
     */
    public void disconnect()
    {
        super.disconnect();
        if (getField("WE0_TblErtraege") != null)
        {
            ((FormDocument) getField("WE0_TblErtraege")).removeListener(this);
        }
        if (getField("WM0_TblVeraenderungen") != null)
        {
            ((FormDocument) getField("WM0_TblVeraenderungen")).removeListener(this);
        }
        if (getField("WV0_CGratisaktie") != null)
        {
            getField("WV0_CGratisaktie").removeListener(this);
        }
        if (getField("WV0_CWeitereAngaben") != null)
        {
            getField("WV0_CWeitereAngaben").removeListener(this);
        }
        if (getField("WV0_CBemerkung") != null)
        {
            getField("WV0_CBemerkung").removeListener(this);
        }
        if (getField("WV0_CQualBeteiligungenStCHF") != null)
        {
            getField("WV0_CQualBeteiligungenStCHF").removeListener(this);
        }
        if (getField("WV0_CQualBeteiligungenErtrag") != null)
        {
            getField("WV0_CQualBeteiligungenErtrag").removeListener(this);
        }
    }
}
