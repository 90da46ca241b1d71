package ch.talterio.steuer.verrechnung;

import ch.talterio.jfw.tools.ValidationEvent;

/**
 * Overall income type that combines the federal amount with VSt and both amounts without VSt.
 */
public class ErtragTypField
	extends ch.talterio.jastine.fields.NumberField
	implements ch.talterio.jastine.fields.FieldListener
{
	public ErtragTypField()
	{
		super();
		setFieldName("WM0_NErtragTyp");
		setLabelKey("abxValor_Al");
		setStyle(5);
	}
	public double getDoubleValue()
	{
		// 1: kein Betrag mit VSt, 2: nur Betrag mit VSt, 0: Beträge mit und ohne VSt (Bund oder Kanton)
		if (!getField("WM0_NArt").hasValue()) return 0.0;
		int i; 
		if (getFieldDouble("WM0_NBundMitVst") != 0.)
		{
			// Each amount without VSt is tested on its own, for example Bund 0 and Kanton 50 give 0
			// here, and so do 30 and -30.
			if (getFieldDouble("WM0_NBundOhneVst") != 0. || getFieldDouble("WM0_NKantonOhneVst") != 0.) i = 0;
			else i = 2;
		}
		else i = 1;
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
	    // Listens to all four inputs so the type is recalculated when any of them changes.
	    getField("WM0_NKantonOhneVst").addListener(this);
	}
	public void deactivate()
	{
        super.deactivate();
        if (getField("WM0_NArt") != null) getField("WM0_NArt").removeListener(this);
        if (getField("WM0_NBundMitVst") != null) getField("WM0_NBundMitVst").removeListener(this);
        if (getField("WM0_NBundOhneVst") != null) getField("WM0_NBundOhneVst").removeListener(this);
        if (getField("WM0_NKantonOhneVst") != null) getField("WM0_NKantonOhneVst").removeListener(this);
	}
}
