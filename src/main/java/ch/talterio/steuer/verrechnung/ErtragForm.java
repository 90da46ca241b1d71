/*
 * Builds the income form. It holds the names of its ten fields as constants, and createFields
 * creates one instance of each field class, binds it to this form and initializes it, then calls
 * the base class. FormAccess decides whether the form is allowed.
 */
package ch.talterio.steuer.verrechnung;

import ch.talterio.securities.FormAccess;

public class ErtragForm extends ch.talterio.jastine.fields.Form
{
	/**
	 * Each constant repeats the name that the matching field class sets in its own constructor as
	 * a string literal.
	 */
	public static final String GRUND_FIELD_NAME                  = "WM0_CGrund";
	public static final String DT_VERAENDERUNG_FIELD_NAME        = "WM0_DtVeraenderung";
	public static final String ART_FIELD_NAME                    = "WM0_NArt";
	public static final String BUND_ERTRAG_VST_TYP_FIELD_NAME    = "WM0_NBundErtragVstTyp";
	public static final String BUND_MIT_VST_FIELD_NAME           = "WM0_NBundMitVst";
	public static final String BUND_OHNE_VST_FIELD_NAME          = "WM0_NBundOhneVst";
	public static final String ERTRAG_TYP_FIELD_NAME             = "WM0_NErtragTyp";
	public static final String KANTON_ERTRAG_VST_TYP_FIELD_NAME  = "WM0_NKantonErtragVstTyp";
	public static final String KANTON_OHNE_VST_FIELD_NAME        = "WM0_NKantonOhneVst";
	public static final String MENGE_FIELD_NAME                  = "WM0_NMenge";
	
	public ErtragForm()
	{
		super();
		setLabelKey("abxValor_Ae");
	}
	public boolean isAllowed()
	{
		return FormAccess.isAllowed(this);
	}
	public void createFields()
	{
		// For each field, setForm comes before init, so the field is tied to this form when it
		// initializes. Fields that listen to others, such as GrundField on WM0_NArt, are created
		// before those fields, because they attach their listeners only in activate.
		GrundField grundField = new GrundField();
		grundField.setForm(this);
		grundField.init();
		DtVeraenderungField dtVeraenderungField = new DtVeraenderungField();
		dtVeraenderungField.setForm(this);
		dtVeraenderungField.init();
		ArtField artField = new ArtField();
		artField.setForm(this);
		artField.init();
		BundErtragVstTypField bundErtragVstTypField = new BundErtragVstTypField();
		bundErtragVstTypField.setForm(this);
		bundErtragVstTypField.init();
		BundMitVstField bundMitVstField = new BundMitVstField();
		bundMitVstField.setForm(this);
		bundMitVstField.init();
		BundOhneVstField bundOhneVstField = new BundOhneVstField();
		bundOhneVstField.setForm(this);
		bundOhneVstField.init();
		ErtragTypField ertragTypField = new ErtragTypField();
		ertragTypField.setForm(this);
		ertragTypField.init();
		KantonErtragVstTypField kantonErtragVstTypField = new KantonErtragVstTypField();
		kantonErtragVstTypField.setForm(this);
		kantonErtragVstTypField.init();
		KantonOhneVstField kantonOhneVstField = new KantonOhneVstField();
		kantonOhneVstField.setForm(this);
		kantonOhneVstField.init();
		MengeField mengeField = new MengeField();
		mengeField.setForm(this);
		mengeField.init();
		// The base call runs only after all ten fields exist and are bound to this form.
		super.createFields();
	}
}
