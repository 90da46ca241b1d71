/*
 * Defines the mandatory date field WM0_DtVeraenderung and checks that an entered date lies inside
 * the tax period. When the check fails, it attaches an error that names the period's start and end
 * dates.
 */
package ch.talterio.steuer.verrechnung;

import ch.talterio.copy.LocaleKeys;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.tools.ValidationEvent;

import java.util.Date;

public class DtVeraenderungField
	extends ch.talterio.jastine.fields.DateField
	implements ch.talterio.jastine.fields.FieldListener
{
	public DtVeraenderungField()
	{
		super();
		setFieldName("WM0_DtVeraenderung");
		setLabelKey("abxValor_Ag");
	}
	public DateValue getDateValue()
	{
		return super.getDateValue();
	}
	public boolean validate(ValidationEvent poEvent)
	{
		// An empty value passes here; whether a date must be entered is left to getIsMandatory.
		if (poEvent.getValue() == null) return true;
		// Das Datum muss innerhalb der Steuerperiode liegen
		boolean blnInPeriod = LocaleKeys.isInTaxPeriod((Date) poEvent.getValue());
		if (!blnInPeriod) 
		{
			// The message arguments alternate label text and formatted date: start label, start
			// date, end label, end date, all read from the controller's tax period.
			ch.talterio.jastine.errors.ValidationException oException = new ch.talterio.jastine.errors.ValidationException(
				"_Datum.AusserhalbX", 
				new Object[] {
					ch.talterio.jfw.Texts.getInstance().getText("_Datum.Steuerpflicht.Beginn"), 
					DateValue.format(WertschriftenController.getInstance().getTaxPeriod().getStart()),
					ch.talterio.jfw.Texts.getInstance().getText("_Datum.Steuerpflicht.Ende"), 
					DateValue.format(WertschriftenController.getInstance().getTaxPeriod().getEnd()),
				}
			);
			setError(oException);
		}
		// The return mirrors the period check, so the error is set only when false is returned.
		return blnInPeriod;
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
