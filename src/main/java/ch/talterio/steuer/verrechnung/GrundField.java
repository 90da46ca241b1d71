/*
 * Shows a derived text for WM0_CGrund, looked up by GrundTexts from the session language, the
 * parent form's WV0_NWertschriftArt, this form's WM0_NArt and the tax period year. While active,
 * it listens to both source fields, one of them on the parent form, so a change in either can
 * refresh the text.
 */
package ch.talterio.steuer.verrechnung;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jfw.tools.ValidationEvent;
import ch.talterio.securities.text.GrundTexts;

public class GrundField
	extends ch.talterio.jastine.fields.TextField
	implements ch.talterio.jastine.fields.FieldListener
{
	public GrundField()
	{
		super();
		setFieldName("WM0_CGrund");
		setLabelKey("abxValor_Af");
		setStyle(5);
	}
	public String formatValue()
	{
		// Text aus der Wertschriftart der übergeordneten Maske und der Art dieses Ertrags
		double dblWertschriftArt = getForm().getParentForm().getField("WV0_NWertschriftArt").getDouble();
		double dblArt            = getField("WM0_NArt").getDouble();
		// The casts truncate both doubles to int, so 3.7 becomes 3.
		return GrundTexts.getGrund(getSession().getLanguage(), (int) dblWertschriftArt, (int) dblArt, 
			WertschriftenController.getInstance().getTaxPeriod().getYear());
	}
	public boolean validate(ValidationEvent poEvent)
	{
		return super.validate(poEvent);
	}
	public void activate()
	{
		super.activate();
	    getForm().getParentForm().getField("WV0_NWertschriftArt").addListener(this);
	    getField("WM0_NArt").addListener(this);
	}
	public void deactivate()
	{
        super.deactivate();
        // A parent form must exist here; the null checks cover only a missing field.
        if (getForm().getParentForm().getField("WV0_NWertschriftArt") != null) getForm().getParentForm().getField("WV0_NWertschriftArt").removeListener(this);
        if (getField("WM0_NArt") != null) getField("WM0_NArt").removeListener(this);
	}
}
