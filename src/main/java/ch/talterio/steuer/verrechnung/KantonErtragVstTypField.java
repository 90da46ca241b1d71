/*
 * Derives WM0_NKantonErtragVstTyp as 1 when the cantonal amount without VSt is non-zero and 0
 * otherwise. While active, it listens to the Art field and to that amount.
 */
package ch.talterio.steuer.verrechnung;

import ch.talterio.jfw.tools.ValidationEvent;

public class KantonErtragVstTypField
	extends ch.talterio.jastine.fields.NumberField
	implements ch.talterio.jastine.fields.FieldListener
{
	public KantonErtragVstTypField()
	{
		super();
		setFieldName("WM0_NKantonErtragVstTyp");
		setLabelKey("abxValor_Am");
		setStyle(5);
	}
	public double getDoubleValue()
	{
		// 1: Betrag ohne VSt vorhanden, 0: kein Betrag ohne VSt
		if (!getField("WM0_NArt").hasValue()) return 0.0;
		int i;
		// Any non-zero amount counts, negatives too, so -20 gives 1 and 0 gives 0. With no Art
		// value, the result is 0 whatever the amount.
		if (getFieldDouble("WM0_NKantonOhneVst") != 0.) i = 1;
		else                                            i = 0;
		return i;
	}
	public boolean validate(ValidationEvent poEvent)
	{
		return super.validate(poEvent);
	}
	public void activate()
	{
		super.activate();
	    getField("WM0_NArt").addListener(this);
	    getField("WM0_NKantonOhneVst").addListener(this);
	}
	public void deactivate()
	{
        super.deactivate();
        if (getField("WM0_NArt") != null) getField("WM0_NArt").removeListener(this);
        if (getField("WM0_NKantonOhneVst") != null) getField("WM0_NKantonOhneVst").removeListener(this);
	}
}
