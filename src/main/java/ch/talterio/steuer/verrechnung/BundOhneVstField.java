package ch.talterio.steuer.verrechnung;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jfw.tools.ValidationEvent;

/**
 * Amount field whose value counts only while the current Art is accepted for it.
 */
public class BundOhneVstField
	extends ch.talterio.jastine.fields.NumberField
	implements ch.talterio.jastine.fields.FieldListener
{
	public BundOhneVstField()
	{
		super();
		setFormatPattern("#,##0.##");
		setFieldName("WM0_NBundOhneVst");
		setLength(9);
		setLabelKey("abxValor_Ak");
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
		// Until a recomputation enables the field again, acceptsArt gets false on later reads.
		setEnabled(false);
		return 0.0;
	}
	public boolean validate(ValidationEvent poEvent)
	{
		return super.validate(poEvent);
	}
	public void activate()
	{
		super.activate();
	    // Listens to WM0_NArt so this field reacts to Art changes; deactivate removes the listener
	    // again.
	    getField("WM0_NArt").addListener(this);
	}
	public void deactivate()
	{
        super.deactivate();
        if (getField("WM0_NArt") != null) getField("WM0_NArt").removeListener(this);
	}
}
