/*
 * Defines the mandatory quantity field WM0_NMenge with four decimals and rejects negative values
 * during validation.
 */
package ch.talterio.steuer.verrechnung;

import ch.talterio.jfw.tools.ValidationEvent;

public class MengeField
	extends ch.talterio.jastine.fields.NumberField
	implements ch.talterio.jastine.fields.FieldListener
{
	public MengeField()
	{
		super();
		setFormatPattern("#,##0.####");
		setDecimals(4);
		setFieldName("WM0_NMenge");
		setLength(12);
		setLabelKey("abxValor_Ao");
	}
	public double getDoubleValue()
	{
		return super.getDoubleValue();
	}
	public boolean validate(ValidationEvent poEvent)
	{
		// Negative Mengen sind nicht erlaubt
		Double dMenge = (Double) poEvent.getValue();
		// A null value passes this check and 0 is accepted, while -0.5 sets the error key and
		// returns false. The base validate is not called here.
		if (dMenge != null && dMenge < 0.0)
		{
			setErrorKey("_Validierung.WertNegativ");
			return false;
		}
		return true;
	}
	public void activate()
	{
		super.activate();
	}
	public void deactivate()
	{
        super.deactivate();
	}
	public boolean getIsMandatory()
	{
		return true;
	}

}
