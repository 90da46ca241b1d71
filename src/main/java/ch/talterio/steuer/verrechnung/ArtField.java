/*
 * Defines the numeric field WM0_NArt. The other fields of the form read this field and listen to
 * it, while value, validation and activation are left to NumberField.
 */
package ch.talterio.steuer.verrechnung;

import ch.talterio.jfw.tools.ValidationEvent;

public class ArtField
	extends ch.talterio.jastine.fields.NumberField
	implements ch.talterio.jastine.fields.FieldListener
{
	public ArtField()
	{
		super();
		setFieldName("WM0_NArt");
		setLabelKey("abxValor_Ah");
	}
	public double getDoubleValue()
	{
		return super.getDoubleValue();
	}
	public boolean validate(ValidationEvent poEvent)
	{
		return super.validate(poEvent);
	}
	public void activate()
	{
		super.activate();
	}
	public void deactivate()
	{
        super.deactivate();
	}
	/**
	 * This field always reports itself as required, whatever its state.
	 */
	public boolean getIsMandatory()
	{
		return true;
	}
}
