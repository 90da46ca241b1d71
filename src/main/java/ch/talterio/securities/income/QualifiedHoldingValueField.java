/*
 * Computes the tax value of a qualified holding. For taxable asset types it returns the total tax
 * value when the participation quota is at least 10. Otherwise it returns
 * "WV0_NQualBeteiligungenStCHF", the value computed by QualifiedStakeTaxValueField. Non-taxable
 * asset types give 0. connect subscribes to the four fields read, so the value is recomputed on
 * each change.
 */
package ch.talterio.securities.income;

import ch.talterio.beans.util.WertschriftArt;
import ch.talterio.jastine.model.FormField;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

public class QualifiedHoldingValueField extends NumberField implements FormField {

    public QualifiedHoldingValueField() {
        setName("WV0_NQualBetStWertGeschaeft");
        setResourceId("abxValor_B3");
        setState(5);
    }

    public double computeNumber() {
        // Nur für Vermögensarten berechnen, die steuerbar sind
        if (WertschriftArt.isTaxable(new Double(
                getNumber("WV0_NVermoegenArt")).intValue())) {
            // Quote muss mindestens 10 sein
            if (getNumber("WV0_NQuoteBeteiligung") >= 10) {
                return getNumber("WV0_NSteuerwertTotal");
            } else {
                return getNumber("WV0_NQualBeteiligungenStCHF");
            }
        } else {
            return 0;
        }
    }

    public boolean validate(FieldValue value) {
        return super.validate(value);
    }

    public void connect() {
        super.connect();
        getField("WV0_NVermoegenArt").addListener(this);
        getField("WV0_NQuoteBeteiligung").addListener(this);
        getField("WV0_NSteuerwertTotal").addListener(this);
        getField("WV0_NQualBeteiligungenStCHF").addListener(this);
    }

    public void disconnect() {
        super.disconnect();
        if (getField("WV0_NVermoegenArt") != null) {
            getField("WV0_NVermoegenArt").removeListener(this);
        }
        if (getField("WV0_NQuoteBeteiligung") != null) {
            getField("WV0_NQuoteBeteiligung").removeListener(this);
        }
        if (getField("WV0_NSteuerwertTotal") != null) {
            getField("WV0_NSteuerwertTotal").removeListener(this);
        }
        if (getField("WV0_NQualBeteiligungenStCHF") != null) {
            getField("WV0_NQualBeteiligungenStCHF").removeListener(this);
        }
    }

}
