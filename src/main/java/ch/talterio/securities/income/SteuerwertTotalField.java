package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;

/**
 * Total tax value in CHF with two decimals: the tax value in the foreign currency converted with
 * the rate and its factor (for CHF both are 1, so it is the same value). Without these inputs the
 * value entered stays.
 */
public class SteuerwertTotalField extends RNummerneingabefeld
    implements FieldListener
{
    public SteuerwertTotalField()
    {
        setPattern("#,##0.00");
        setFractionDigits(2);
        setFieldName("WV0_NSteuerwertTotal");
    }

    public double calculate()
    {
        double val = super.calculate();
        // Example: 5,000 USD at a rate of 0.80 per 1 unit give 4,000 CHF.
        if (findField("WV0_NSteuerwertFremdwaehrung").hasValue() && findField("WV0_NWaehrungKurs").hasValue()
            && getDouble("WV0_NWaehrungFaktor") != 0.0) {
            val = getDouble("WV0_NSteuerwertFremdwaehrung") * getDouble("WV0_NWaehrungKurs")
                / getDouble("WV0_NWaehrungFaktor");
        }
        return val;
    }

    public void attachListeners()
    {
        super.attachListeners();
        findField("WV0_NSteuerwertFremdwaehrung").addListener(this);
        findField("WV0_NWaehrungKurs").addListener(this);
        findField("WV0_NWaehrungFaktor").addListener(this);
    }

    public void detachListeners()
    {
        super.detachListeners();
        if (findField("WV0_NSteuerwertFremdwaehrung") != null) {
            findField("WV0_NSteuerwertFremdwaehrung").removeListener(this);
        }
        if (findField("WV0_NWaehrungKurs") != null) {
            findField("WV0_NWaehrungKurs").removeListener(this);
        }
        if (findField("WV0_NWaehrungFaktor") != null) {
            findField("WV0_NWaehrungFaktor").removeListener(this);
        }
    }
}
