package ch.talterio.steuer.verrechnung;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jfw.tools.ValidationEvent;

/**
 * Cantonal amount without VSt, shown only while the current Art is accepted for it.
 */
public class KantonOhneVstField
	extends ch.talterio.jastine.fields.NumberField
	implements ch.talterio.jastine.fields.FieldListener
{
	public KantonOhneVstField()
	{
		super();
		setFormatPattern("#,##0.##");
		setFieldName("WM0_NKantonOhneVst");
		setLength(9);
		setLabelKey("abxValor_An");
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
	    // Listening to WM0_NArt makes the amount follow Art changes; deactivate detaches it.
	    getField("WM0_NArt").addListener(this);
	}
	public void deactivate()
	{
        super.deactivate();
        if (getField("WM0_NArt") != null) getField("WM0_NArt").removeListener(this);
	}
}
