/*
 * Computes WV0_NQualBetStErtragPrivat for securities assets. Depending on the category and the
 * holding quote, it takes either the separately entered income or the total income. It listens on
 * all five inputs it reads.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;
import ch.talterio.types.codes.AssetType;
import ch.talterio.types.codes.HitKind;

public class QualifiedHoldingIncomeField extends RNummerneingabefeld
    implements FieldListener
{
    public QualifiedHoldingIncomeField()
    {
        setFieldName("WV0_NQualBetStErtragPrivat");
        setHelpKey("abxValor_B2");
        setSection(5);
    }

    public double computeValue()
    {
        // Asset kinds that AssetType.isSecurities rejects skip both branches and give 0.
        if(AssetType.isSecurities((int) getDouble("WV0_NVermoegenArt")))
        {
            int hitKind = new Double(getDouble("WV0_NKategorie")).intValue();
            // For categories ACCOUNTS and OTHERS_DA1, the value is copied from
            // WV0_NQualBeteiligungenErtrag whatever the quote is.
            if(hitKind == HitKind.ACCOUNTS
             ||hitKind == HitKind.OTHERS_DA1)
            {
                return getDouble("WV0_NQualBeteiligungenErtrag");
            }
            else if(getDouble("WV0_NQuoteBeteiligung")>=10)
            {
                // Reached when WV0_NQuoteBeteiligung is at least 10. A quote of 10 returns
                // WV0_NErtragTotal, while 9.99 falls through to 0.
                return getDouble("WV0_NErtragTotal");
            }
        }
        return 0;
    }

    public void connect()
    {
        super.connect();
        getField("WV0_NVermoegenArt").addListener(this);
        getField("WV0_NKategorie").addListener(this);
        getField("WV0_NQualBeteiligungenErtrag").addListener(this);
        getField("WV0_NQuoteBeteiligung").addListener(this);
        getField("WV0_NErtragTotal").addListener(this);
    }

    public void disconnect()
    {
        super.disconnect();
        if (getField("WV0_NVermoegenArt") != null)
        {
            getField("WV0_NVermoegenArt").removeListener(this);
        }
        if (getField("WV0_NKategorie") != null)
        {
            getField("WV0_NKategorie").removeListener(this);
        }
        if (getField("WV0_NQualBeteiligungenErtrag") != null)
        {
            getField("WV0_NQualBeteiligungenErtrag").removeListener(this);
        }
        if (getField("WV0_NQuoteBeteiligung") != null)
        {
            getField("WV0_NQuoteBeteiligung").removeListener(this);
        }
        if (getField("WV0_NErtragTotal") != null)
        {
            getField("WV0_NErtragTotal").removeListener(this);
        }
    }
}
