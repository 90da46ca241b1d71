package ch.talterio.steuer.verrechnung;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jfw.tools.ValidationEvent;

public class BundMitVstField
	extends ch.talterio.jastine.fields.NumberField
	implements ch.talterio.jastine.fields.FieldListener
{
	public BundMitVstField()
	{
		super();
		setFormatPattern("#,##0.##");
		// Two decimals, which matches the at most two decimals in the format pattern.
		setDecimals(2);
		setFieldName("WM0_NBundMitVst");
		setLength(9);
		setLabelKey("abxValor_Aj");
		setStyle(5);
	}
	public double getDoubleValue()
	{
		// Betrag nur, wenn die Art zu diesem Feld passt; sonst Feld sperren und 0 liefern
		double dblArt = getFieldDouble("WM0_NArt");
		if (WertschriftenController.getInstance().acceptsArt(dblArt, isEnabled()))
		{
			return super.getDoubleValue();
		}
		setEnabled(false);
		// Until a recomputation enables the field again, acceptsArt gets false on later reads.
		return 0.0;
	}
	public boolean validate(ValidationEvent poEvent)
	{
		return super.validate(poEvent);
	}
	public void activate()
	{
		super.activate();
	    // Follows Art changes through this listener until deactivate removes it.
	    getField("WM0_NArt").addListener(this);
	}
	public void deactivate()
	{
        super.deactivate();
        if (getField("WM0_NArt") != null) getField("WM0_NArt").removeListener(this);
	}
}
