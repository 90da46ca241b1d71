/*
 * Text field that provides a tooltip on the CHF tax value of qualified participations. getToolTip
 * reads WV0_NQualBeteiligungenStCHF and, when it is positive, appends it as a whole number to a
 * localized label. The field listens to that value field and removes the listener on detach when
 * the field can still be found.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.fields.FieldAlgorithm;
import ch.talterio.jastine.fields.TextField;
import ch.talterio.jfw.Resources;
import ch.talterio.jfw.tools.InputControl;

import java.text.DecimalFormat;

/** Algorithmen Tooltip für Qualifizierte Beteiligungen */
public class QualifiedParticipationTooltipField extends TextField implements FieldAlgorithm {
    /** Constructor */
    public QualifiedParticipationTooltipField() {
        super();

        setFieldName("WV0_CQualBeteiligungenStCHF");
        setAlgorithmId("abxValor_BJ");
        setFieldMode(5);
    }

    @SuppressWarnings("boxing")
    @Override
    public String getToolTip() {
        String toolTip = null;
        double dValue = findField("WV0_NQualBeteiligungenStCHF").getDoubleValue();

        // The pattern groups thousands and shows no decimals, so 1234567.6 is rounded to
        // 1,234,568, with separators from the default locale.
        DecimalFormat df = new DecimalFormat("###,###,##0");
        // Values of zero or below give null instead of a text.
        if (dValue > 0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(Resources.getInstance().getText("_FormToolTip.QualBeteiligungSteuerwert"));
            buffer.append(" ").append(df.format(dValue));

            toolTip = buffer.toString();
        }
        
        return toolTip;       
    }    

    public boolean validate(InputControl mCtrl) {      
        return super.validate(mCtrl);
    }

    /** Attach Listeners */
    public void attachListeners() {
        super.attachListeners();
        findField("WV0_NQualBeteiligungenStCHF").addListener(this);
    }

    /** Detach Listeners */
    public void detachListeners() {
        super.detachListeners();
        if (findField("WV0_NQualBeteiligungenStCHF") != null) {
            findField("WV0_NQualBeteiligungenStCHF").removeListener(this);
        }
    }
}
