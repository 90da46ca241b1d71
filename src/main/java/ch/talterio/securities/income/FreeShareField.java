/*
 * Computes a tooltip text for WV0_CGratisaktie from the amount in WV0_NDavonGA and the category in
 * WV0_NKategorie. It chooses between two prefix texts depending on the controller context. It
 * listens on both inputs from connect until disconnect.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RBearbeitungsfeld;
import ch.talterio.jfw.Texts;
import ch.talterio.types.codes.HitKind;

import java.text.DecimalFormat;

public class FreeShareField extends RBearbeitungsfeld
    implements FieldListener
{
    public FreeShareField()
    {
        setFieldName("WV0_CGratisaktie");
        setHelpKey("abxValor_A8");
        setSection(5);
    }
    
    /**
     * Returns null when the amount is 0 or negative. Otherwise it returns the prefix, a space and
     * the formatted amount.
     */
    public String computeText()
    {
        double davonGA = getField("WV0_NDavonGA").getValue();
        String toolTip = null;
        // Formats whole numbers with grouping and no decimals, so 1234.6 prints as 1,235 under an
        // English default locale.
        DecimalFormat df = new DecimalFormat("###,###,##0");
        
        if (davonGA > 0)
        {
            int category = (int) getField("WV0_NKategorie").getValue();
            String prefix = null;
            
            // Distribution kinds ask isElectiveDividendForKind and other categories ask
            // isElectiveDividend. In both branches, true selects the elective dividend text key.
            // The category is truncated to an int before the check.
            if (HitKind.isDistributionKind (category))
                {
                    if (WertschriftenController.getInstance ().getContext ().isElectiveDividendForKind ())
                    {
                        prefix = Texts.getDefault ().getText ("_FormToolTip.GA_Wahldividende_Betreffnis");
                    }
                    else
                    {
                        prefix = Texts.getDefault ().getText ("_FormToolTip.GA_Betreffnis");
                    }  
                }
                else
                {
                    if (WertschriftenController.getInstance ().getContext ().isElectiveDividend ())
                    {
                        prefix = Texts.getDefault ().getText ("_FormToolTip.GA_Wahldividende_Betreffnis");
                    }
                    else
                    {
                        prefix = Texts.getDefault ().getText ("_FormToolTip.GA_Betreffnis");
                    } 
                }  
                // Example: prefix P and amount 500 give the text "P 500".
                toolTip = new StringBuffer ().append (prefix).append (" ").append (df.format (davonGA)).toString ();
            }
        return toolTip;
    }  

    public void connect()
    {
        super.connect();
        getField("WV0_NDavonGA").addListener(this);
        getField("WV0_NKategorie").addListener(this);
    }

    public void disconnect()
    {
        super.disconnect();
        if (getField("WV0_NDavonGA") != null)
        {
            getField("WV0_NDavonGA").removeListener(this);
        }
        if (getField("WV0_NKategorie") != null)
        {
            getField("WV0_NKategorie").removeListener(this);
        }
    }
}
