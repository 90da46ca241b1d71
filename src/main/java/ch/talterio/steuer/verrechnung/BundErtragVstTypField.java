/*
 * Derives the code WM0_NBundErtragVstTyp from the Art field and the two federal amounts. While
 * active, it registers as listener on those three fields so it can follow their changes, and
 * deactivate removes the same listeners.
 */
package ch.talterio.steuer.verrechnung;

import ch.talterio.jfw.tools.ValidationEvent;

public class BundErtragVstTypField
	extends ch.talterio.jastine.fields.NumberField
	implements ch.talterio.jastine.fields.FieldListener
{
	public BundErtragVstTypField()
	{
		super();
		setFieldName("WM0_NBundErtragVstTyp");
		setLabelKey("abxValor_Ai");
		setStyle(5);
	}
	public double getDoubleValue()
	{
		// 1: kein Betrag mit VSt, 2: nur Betrag mit VSt, 0: Beträge mit und ohne VSt
		if (!getField("WM0_NArt").hasValue()) return 0.0;
		int i;
		// The result is 2 when MitVst is 100 and OhneVst is 0, 0 when MitVst is 100 and OhneVst is
		// 30, and 1 when MitVst is 0, whatever OhneVst holds.
		if (getFieldDouble("WM0_NBundMitVst") != 0.)
		{
			if (getFieldDouble("WM0_NBundOhneVst") != 0.) i = 0;
			else                                          i = 2;
		}
		else                                             i = 1;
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
	    getField("WM0_NBundMitVst").addListener(this);
	    getField("WM0_NBundOhneVst").addListener(this);
	}
	public void deactivate()
	{
        super.deactivate();
        // The null checks let deactivate finish when getField returns no field for a name.
        if (getField("WM0_NArt") != null) getField("WM0_NArt").removeListener(this);
        if (getField("WM0_NBundMitVst") != null) getField("WM0_NBundMitVst").removeListener(this);
        if (getField("WM0_NBundOhneVst") != null) getField("WM0_NBundOhneVst").removeListener(this);
	}
}
