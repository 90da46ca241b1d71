/*
 * Sets up a number field for WV0_NSteuerwertStueckProzent that groups thousands and keeps up to
 * two fraction digits, matching the pattern it sets.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RNummerneingabefeld;

/**
 * Input with two decimals; ErtragDetailForm sets its state.
 */
public class SteuerwertStueckProzentField extends RNummerneingabefeld
    implements FieldListener
{
    public SteuerwertStueckProzentField()
    {
        setPattern("#,##0.##");
        setFractionDigits(2);
        setFieldName("WV0_NSteuerwertStueckProzent");
    }
}
