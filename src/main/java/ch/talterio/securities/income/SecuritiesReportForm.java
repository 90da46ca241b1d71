/*
 * Defines the securities report form, a FormDocument that names the keys of its tables and fields
 * as string constants, builds its controls in initComponents and leaves the validity decision to
 * FormValidator. Each control is created, tied to this form with setForm and then initialized, and
 * the superclass finishes its own initComponents only after all of them. addIfAbsent stops a
 * second container from taking a key already in the field map. The field classes in this package
 * read and write the same key strings as literals rather than through these constants, so a value
 * changed here must be changed there too.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FieldContainer;
import ch.talterio.jastine.controls.FormDocument;
import ch.talterio.validation.FormValidator;

/**
 * The constants are grouped by the prefix of their value: WE0_ and WM0_ for the two tables, WV0_B
 * for flags, WV0_C for codes, WV0_Dt for dates and WV0_N for numbers. Most names drop that prefix
 * and add the group word; for example, BundMitVstNumber holds WV0_NBundMitVst.
 */
public class SecuritiesReportForm extends FormDocument {

	//TABLES
	public static final String ErtraegeTable							= "WE0_TblErtraege";
	/**
	 * Key of the changes table; ChangesTable registers itself under this key.
	 */
	public static final String VeraenderungenTable						= "WM0_TblVeraenderungen";

	//FLAGS
	public static final String AusDialogFlag								= "WV0_BAusDialog";
	public static final String AusDialogManuellFlag						= "WV0_BAusDialogManuell";
	public static final String AusKurslisteFlag							= "WV0_BAusKursliste";
	public static final String AusKurslisteVorjahrFlag					= "WV0_BAusKurslisteVorjahr";
	/**
	 * InterestRateField writes 0.0 to the field with this key whenever a validated rate differs
	 * from its old value, using the literal WV0_BAusPerueb rather than this constant.
	 */
	public static final String AusPeruebFlag							= "WV0_BAusPerueb";
	/**
	 * This is a key of its own; the reset in InterestRateField touches only WV0_BAusPerueb and
	 * leaves this field unchanged.
	 */
	public static final String AusPeruebSaveFlag						= "WV0_BAusPeruebSave";
	public static final String DepotSchweizFlag							= "WV0_BDepotSchweiz";
	public static final String DetailAnzeigenFlag						= "WV0_BDetailAnzeigen";
	public static final String ErtraegeNichtBekanntFlag					= "WV0_BErtraegeNichtBekannt";
	public static final String ErtragMitVstOverruleFlag					= "WV0_BErtragMitVstOverrule";
	public static final String IstNichtNeuFlag							= "WV0_BIstNichtNeu";
	public static final String IstPaStaFromDbNotValidFlag				= "WV0_BIstPaStaFromDbNotValid";
	public static final String KlIupFlag								= "WV0_BKlIup";
	public static final String StErtragManuellFlag						= "WV0_BStErtragManuell";
	public static final String ZinssatzVariableFlag						= "WV0_BZinssatzVariable";

	//CODES
	public static final String AusKurslisteCode							= "WV0_CAusKursliste";
	public static final String BemerkungCode							= "WV0_CBemerkung";
	public static final String BemerkungKurslisteCode					= "WV0_CBemerkungKursliste";
	public static final String BezeichnungFormularCode					= "WV0_CBezeichnungFormular";
	public static final String BezeichnungKurslisteCode					= "WV0_CBezeichnungKursliste";
	public static final String GratisaktieCode							= "WV0_CGratisaktie";
	public static final String KlCityCode								= "WV0_CKlCity";
	public static final String KlInstitutionIdentifierAppendixCode		= "WV0_CKlInstitutionIdentifierAppendix";
	public static final String KlInstrumentGroupCode					= "WV0_CKlInstrumentGroup";
	public static final String KlInstrumentIdentifierCode				= "WV0_CKlInstrumentIdentifier";
	/**
	 * Equal to the field name that InstrumentIdentifierAppendixField sets in its constructor.
	 * KlInstitutionIdentifierAppendixCode on the line above differs only in Institution against
	 * Instrument, so take care when copying either one.
	 */
	public static final String KlInstrumentIdentifierAppendixCode		= "WV0_CKlInstrumentIdentifierAppendix";
	public static final String KlInstrumentTypeCode						= "WV0_CKlInstrumentType";
	public static final String KontoNrCode								= "WV0_CKontoNr";
	public static final String KurzBemerkungKurslisteCode				= "WV0_CKurzBemerkungKursliste";
	public static final String NameCode									= "WV0_CName";
	public static final String QualBeteiligungenErtragCode				= "WV0_CQualBeteiligungenErtrag";
	/**
	 * Shares its stem with QualBeteiligungenStChfNumber; the two keys differ only in the C or N
	 * after WV0_, and both values end in uppercase CHF although the constant names use Chf.
	 */
	public static final String QualBeteiligungenStChfCode				= "WV0_CQualBeteiligungenStCHF";
	/**
	 * Unlike most codes here, the value keeps the word Code inside the key (WV0_CStaatCode). It is
	 * distinct from StaatNumber, whose key is WV0_NStaat.
	 */
	public static final String StaatCode								= "WV0_CStaatCode";
	public static final String SteuerertragInstanzCode					= "WV0_CSteuerertragInstanzCode";
	public static final String ValorKontoCode							= "WV0_CValorKonto";
	public static final String VermoegenCode							= "WV0_CVermoegenCode";
	public static final String WaehrungCode								= "WV0_CWaehrungCode";
	public static final String WaehrungOriginalUndMengeCode				= "WV0_CWaehrungOriginalUndMenge";
	public static final String WeitereAngabenCode						= "WV0_CWeitereAngaben";
	public static final String WertschriftArtBezeichnungCode			= "WV0_CWertschriftArtBezeichnung";

	//DATES
	public static final String AbgangDate								= "WV0_DtAbgang";
	public static final String EmissionDate								= "WV0_DtEmission";
	/**
	 * ExchangeRateField reads this date through getDate as the due date for its rate and adds
	 * itself as a dependent of the field with this key. When no date is set, the rate comes from
	 * the today or year-end branch.
	 */
	public static final String FaelligkeitDate							= "WV0_DtFaelligkeit";
	public static final String ZinsterminDate							= "WV0_DtZinstermin";
	public static final String ZugangDate								= "WV0_DtZugang";

	//NUMBERS
	public static final String AnfangsbestandNumber						= "WV0_NAnfangsbestand";
	/**
	 * Several number keys come in pairs where the second adds Fremd, such as ErtragMitVstNumber
	 * and ErtragMitVstFremdNumber; each is a separate field with its own key.
	 */
	public static final String AnteilGuthabenNumber						= "WV0_NAnteilGuthaben";
	public static final String AufwendungenNumber						= "WV0_NAufwendungen";
	public static final String BuchwertSteuerertragNumber				= "WV0_NBuchwertSteuerertrag";
	public static final String BuchwertSteuerwertNumber					= "WV0_NBuchwertSteuerwert";
	/**
	 * The same string as BundMitVstField's field name. That field's value is the total of the
	 * WM0_NBundMitVst column in the VeraenderungenTable, so this WV0_ key names the form field
	 * while the WM0_ key names the table column.
	 */
	public static final String BundMitVstNumber							= "WV0_NBundMitVst";
	/**
	 * Pairs with BundOhneVstField in the same way, with WM0_NBundOhneVst as its column key in the
	 * changes table.
	 */
	public static final String BundOhneVstNumber						= "WV0_NBundOhneVst";
	/**
	 * The value ends in uppercase GA while the constant name uses Ga, and DavonGaFremdNumber
	 * follows the same casing; copy the value, not the name, when a key string is needed.
	 */
	public static final String DavonGaNumber							= "WV0_NDavonGA";
	public static final String DavonGaFremdNumber						= "WV0_NDavonGAFremd";
	public static final String DialogButtonAktivNumber					= "WV0_NDialogButtonAktiv";
	public static final String DifferenzNumber							= "WV0_NDifferenz";
	public static final String ErtragBruttoNumber						= "WV0_NErtragBrutto";
	public static final String ErtragMitVstNumber						= "WV0_NErtragMitVst";
	public static final String ErtragMitVstFremdNumber					= "WV0_NErtragMitVstFremd";
	public static final String ErtragOhneVstNumber						= "WV0_NErtragOhneVst";
	public static final String ErtragOhneVstFremdNumber					= "WV0_NErtragOhneVstFremd";
	public static final String ErtragPaStaTypNumber						= "WV0_NErtragPaStaTyp";
	public static final String ErtragTotalNumber						= "WV0_NErtragTotal";
	public static final String ErtragTotalFremdNumber					= "WV0_NErtragTotalFremd";
	public static final String ErtragTypNumber							= "WV0_NErtragTyp";
	public static final String KantonOhneVstNumber						= "WV0_NKantonOhneVst";
	public static final String KategorieNumber							= "WV0_NKategorie";
	public static final String KontoArtNumber							= "WV0_NKontoArt";
	public static final String KurslisteButtonAktivNumber				= "WV0_NKurslisteButtonAktiv";
	public static final String MengeNumber								= "WV0_NMenge";
	public static final String MengeVorjahrNumber						= "WV0_NMengeVorjahr";
	public static final String NominalWertNumber						= "WV0_NNominalWert";
	public static final String PauschSteueranrechnungProzentNumber		= "WV0_NPauschSteueranrechnungProzent";
	public static final String PauschSteueranrechnungProzentInDlgNumber	= "WV0_NPauschSteueranrechnungProzentInDlg";
	public static final String PauschSteueranrechnungWaehrungNumber		= "WV0_NPauschSteueranrechnungWaehrung";
	public static final String PauschSteueranrechnungWaehrungFremdNumber= "WV0_NPauschSteueranrechnungWaehrungFremd";
	public static final String QualBetStErtragGeschaeftNumber			= "WV0_NQualBetStErtragGeschaeft";
	public static final String QualBetStErtragPrivatNumber				= "WV0_NQualBetStErtragPrivat";
	public static final String QualBetStWertGeschaeftNumber				= "WV0_NQualBetStWertGeschaeft";
	public static final String QualBetStWertPrivatNumber				= "WV0_NQualBetStWertPrivat";
	public static final String QualBeteiligungenErtragNumber			= "WV0_NQualBeteiligungenErtrag";
	public static final String QualBeteiligungenErtragFremdNumber		= "WV0_NQualBeteiligungenErtragFremd";
	public static final String QualBeteiligungenStNumber				= "WV0_NQualBeteiligungenSt";
	public static final String QualBeteiligungenStChfNumber				= "WV0_NQualBeteiligungenStCHF";
	public static final String QuoteBeteiligungNumber					= "WV0_NQuoteBeteiligung";
	public static final String RueckbehaltProzentNumber					= "WV0_NRueckbehaltProzent";
	/**
	 * The value ends in uppercase USA, as does RueckbehaltUsaFremdNumber, and
	 * SteuerwertStueckChfNumber likewise ends in CHF.
	 */
	public static final String RueckbehaltUsaNumber						= "WV0_NRueckbehaltUSA";
	public static final String RueckbehaltUsaFremdNumber				= "WV0_NRueckbehaltUSAFremd";
	public static final String StErtragPaStaRueckbehaltNumber			= "WV0_NStErtragPaStaRueckbehalt";
	public static final String StErtragSparzinsNumber					= "WV0_NStErtragSparzins";
	public static final String StErtragTeilLiqMitVstBundNumber			= "WV0_NStErtragTeilLiqMitVstBund";
	public static final String StErtragTeilLiqOhneVstBundNumber			= "WV0_NStErtragTeilLiqOhneVstBund";
	public static final String StErtragTeilLiqOhneVstKtNumber			= "WV0_NStErtragTeilLiqOhneVstKt";
	public static final String StErtragTotalMitVstNumber				= "WV0_NStErtragTotalMitVst";
	public static final String StErtragTotalOhneVstNumber				= "WV0_NStErtragTotalOhneVst";
	public static final String StaatNumber								= "WV0_NStaat";
	public static final String SteuerertragInstanzNumber				= "WV0_NSteuerertragInstanz";
	public static final String SteuerwertFremdwaehrungNumber			= "WV0_NSteuerwertFremdwaehrung";
	public static final String SteuerwertProzentNumber					= "WV0_NSteuerwertProzent";
	public static final String SteuerwertStueckNumber					= "WV0_NSteuerwertStueck";
	public static final String SteuerwertStueckChfNumber				= "WV0_NSteuerwertStueckCHF";
	public static final String SteuerwertStueckProzentNumber			= "WV0_NSteuerwertStueckProzent";
	public static final String SteuerwertTotalNumber					= "WV0_NSteuerwertTotal";
	public static final String ValorNrNumber							= "WV0_NValorNr";
	public static final String VermoegenArtNumber						= "WV0_NVermoegenArt";
	/**
	 * ExchangeRateField reads this key as a number and casts it to int as the currency id for the
	 * tax rules. It returns 1.0 when that id equals CurrencyNoteImpl.BASE_CURRENCY and registers
	 * as a dependent of this field.
	 */
	public static final String WaehrungNumber							= "WV0_NWaehrung";
	public static final String WaehrungFaktorNumber						= "WV0_NWaehrungFaktor";
	/**
	 * The field name of ExchangeRateField. Its getValue returns a computed rate whenever
	 * WaehrungNumber has a value and falls back to the inherited value when no currency is set.
	 */
	public static final String WaehrungKursNumber						= "WV0_NWaehrungKurs";
	public static final String WaehrungKursErtragNumber					= "WV0_NWaehrungKursErtrag";
	public static final String WaehrungKursFormularNumber				= "WV0_NWaehrungKursFormular";
	public static final String WaehrungOriginalNumber					= "WV0_NWaehrungOriginal";
	public static final String WertartNumber							= "WV0_NWertart";
	public static final String WertschriftArtNumber						= "WV0_NWertschriftArt";
	public static final String WertschriftTypNumber						= "WV0_NWertschriftTyp";
	/**
	 * The field name of InterestRateField, which accepts only 0 to 100 inclusive with four
	 * decimals, so 100 passes and 100.0001 is rejected.
	 */
	public static final String ZinssatzNumber							= "WV0_NZinssatz";
	public static final String ZuAbgaengeNumber							= "WV0_NZuAbgaenge";

	/**
	 * Only the resource key is set here; the controls are built later in initComponents, so the
	 * constructor itself creates none of them.
	 */
	public SecuritiesReportForm() {
		setResourceKey("abxValor_AD");
	}

	/**
	 * The FormValidator.isValid result for this form is returned as is, without calling the
	 * superclass's isValid.
	 */
	public boolean isValid() {
		return FormValidator.isValid(this);
	}

	/**
	 * Builds the controls one block at a time, and each block scopes its own local so the name
	 * control can be reused. The steps are create, setForm(this), then initialize, except for the
	 * two tables, which use initComponents. setForm comes before initialization so each control
	 * can reach its form through getForm and getField. Building the tables first means they exist
	 * before later fields that look them up by key, such as BundMitVstField.
	 */
	public void initComponents() {

		{
            // The two tables are set up through initComponents, while every other control here
            // uses initialize; keep that split when adding a table.
            ErtragTable control = new ErtragTable();
			control.setForm(this);
			control.initComponents();
		}
		{
            // Built well before BundMitVstField and BundOhneVstField, which cast the component
            // keyed WM0_TblVeraenderungen to TableField, sum its columns and register on it
            // without a null check.
            ChangesTable control = new ChangesTable();
			control.setForm(this);
			control.initComponents();
		}
		{
			ErtragDetailForm control = new ErtragDetailForm();
			control.setForm(this);
			control.initialize();
		}
		{
			ManualDialogField control = new ManualDialogField();
			control.setForm(this);
			control.initialize();
		}
		{
			ListedSecurityField control = new ListedSecurityField();
			control.setForm(this);
			control.initialize();
		}
		{
			PriorYearPriceList control = new PriorYearPriceList();
			control.setForm(this);
			control.initialize();
		}
		{
			PerformanceFlagField control = new PerformanceFlagField();
			control.setForm(this);
			control.initialize();
		}
		{
			AuditSaveField control = new AuditSaveField();
			control.setForm(this);
			control.initialize();
		}
		{
			DepotSchweizField control = new DepotSchweizField();
			control.setForm(this);
			control.initialize();
		}
		{
			DetailsVisibilityField control = new DetailsVisibilityField();
			control.setForm(this);
			control.initialize();
		}
		{
			UnknownIncomeField control = new UnknownIncomeField();
			control.setForm(this);
			control.initialize();
		}
		{
			ErtragMitVstOverruleField control = new ErtragMitVstOverruleField();
			control.setForm(this);
			control.initialize();
		}
		{
            IstNichtNeuField control = new IstNichtNeuField();
			control.setForm(this);
			control.initialize();
		}
		{
			PaStatusField control = new PaStatusField();
			control.setForm(this);
			control.initialize();
		}
		{
			ClassUpField control = new ClassUpField();
			control.setForm(this);
			control.initialize();
		}
		{
			ManualDistributionField control = new ManualDistributionField();
			control.setForm(this);
			control.initialize();
		}
		{
			VariableInterestField control = new VariableInterestField();
			control.setForm(this);
			control.initialize();
		}
		{
			ListingMarkerField control = new ListingMarkerField();
			control.setForm(this);
			control.initialize();
		}
		{
			RemarkField control = new RemarkField();
			control.setForm(this);
			control.initialize();
		}
		{
            BemerkungKurslisteField control = new BemerkungKurslisteField();
			control.setForm(this);
			control.initialize();
		}
		{
			BezeichnungFormularField control = new BezeichnungFormularField();
			control.setForm(this);
			control.initialize();
		}
		{
			QuoteListNameField control = new QuoteListNameField();
			control.setForm(this);
			control.initialize();
		}
		{
			FreeShareField control = new FreeShareField();
			control.setForm(this);
			control.initialize();
		}
		{
			OrtField control = new OrtField();
			control.setForm(this);
			control.initialize();
		}
		{
			InstitutionIdentifierAppendixField control = new InstitutionIdentifierAppendixField();
			control.setForm(this);
			control.initialize();
		}
		{
			KlInstrumentGroupField control = new KlInstrumentGroupField();
			control.setForm(this);
			control.initialize();
		}
		{
			InstrumentIdField control = new InstrumentIdField();
			control.setForm(this);
			control.initialize();
		}
		{
            // Registers the text field keyed KlInstrumentIdentifierAppendixCode; its methods add
            // nothing to TextField, so its behaviour here comes only from that key and its
            // resource key.
            InstrumentIdentifierAppendixField control = new InstrumentIdentifierAppendixField();
			control.setForm(this);
			control.initialize();
		}
		{
			InstrumentTypeField control = new InstrumentTypeField();
			control.setForm(this);
			control.initialize();
		}
		{
			AccountNumberField control = new AccountNumberField();
			control.setForm(this);
			control.initialize();
		}
		{
			ShortPriceListRemarkField control = new ShortPriceListRemarkField();
			control.setForm(this);
			control.initialize();
		}
		{
			NameField control = new NameField();
			control.setForm(this);
			control.initialize();
		}
		{
			ParticipationYieldField control = new ParticipationYieldField();
			control.setForm(this);
			control.initialize();
		}
		{
			QualifiedParticipationTooltipField control = new QualifiedParticipationTooltipField();
			control.setForm(this);
			control.initialize();
		}
		{
			StateCodeField control = new StateCodeField();
			control.setForm(this);
			control.initialize();
		}
		{
			TaxIncomeInstanceCodeField control = new TaxIncomeInstanceCodeField();
			control.setForm(this);
			control.initialize();
		}
		{
			ValorAccountField control = new ValorAccountField();
			control.setForm(this);
			control.initialize();
		}
		{
			AssetCodeField control = new AssetCodeField();
			control.setForm(this);
			control.initialize();
		}
		{
            CurrencyCodeField control = new CurrencyCodeField();
			control.setForm(this);
			control.initialize();
		}
		{
			OriginalCurrencyAmountField control = new OriginalCurrencyAmountField();
			control.setForm(this);
			control.initialize();
		}
		{
			WeitereAngabenField control = new WeitereAngabenField();
			control.setForm(this);
			control.initialize();
		}
		{
			WertschriftArtBezeichnungField control = new WertschriftArtBezeichnungField();
			control.setForm(this);
			control.initialize();
		}
		{
			DisposalDateField control = new DisposalDateField();
			control.setForm(this);
			control.initialize();
		}
		{
			EmissionDateField control = new EmissionDateField();
			control.setForm(this);
			control.initialize();
		}
		{
			MaturityDateField control = new MaturityDateField();
			control.setForm(this);
			control.initialize();
		}
		{
			ZinsterminDateField control = new ZinsterminDateField();
			control.setForm(this);
			control.initialize();
		}
		{
			AcquisitionDateField control = new AcquisitionDateField();
			control.setForm(this);
			control.initialize();
		}
		{
            QuantityTotalField control = new QuantityTotalField();
			control.setForm(this);
			control.initialize();
		}
		{
			BalanceShareField control = new BalanceShareField();
			control.setForm(this);
			control.initialize();
		}
		{
			ExpensesField control = new ExpensesField();
			control.setForm(this);
			control.initialize();
		}
		{
			BookValueTaxYieldField control = new BookValueTaxYieldField();
			control.setForm(this);
			control.initialize();
		}
		{
			BookValueField control = new BookValueField();
			control.setForm(this);
			control.initialize();
		}
		{
			// Computed from the changes table rather than typed in: its value is the column total
			// of WM0_NBundMitVst, and it subscribes to the table and that column when its
			// listeners are added.
			BundMitVstField control = new BundMitVstField();
			control.setForm(this);
			control.initialize();
		}
		{
			// Works the same as the block above, but for the WM0_NBundOhneVst column.
			BundOhneVstField control = new BundOhneVstField();
			control.setForm(this);
			control.initialize();
		}
		{
            DavonGaField control = new DavonGaField();
			control.setForm(this);
			control.initialize();
		}
		{
			ForeignFreeShareField control = new ForeignFreeShareField();
			control.setForm(this);
			control.initialize();
		}
		{
			DialogButtonPanel control = new DialogButtonPanel();
			control.setForm(this);
			control.initialize();
		}
		{
			DifferenceField control = new DifferenceField();
			control.setForm(this);
			control.initialize();
		}
		{
			ErtragSummenPanel control = new ErtragSummenPanel();
			control.setForm(this);
			control.initialize();
		}
		{
			IncomeWithWithholdingTax control = new IncomeWithWithholdingTax();
			control.setForm(this);
			control.initialize();
		}
		{
			ErtragMitVstFremdField control = new ErtragMitVstFremdField();
			control.setForm(this);
			control.initialize();
		}
		{
			IncomeWithoutWithholdingTax control = new IncomeWithoutWithholdingTax();
			control.setForm(this);
			control.initialize();
		}
		{
			ForeignIncomeWithoutTaxField control = new ForeignIncomeWithoutTaxField();
			control.setForm(this);
			control.initialize();
		}
		{
			TaxTypeField control = new TaxTypeField();
			control.setForm(this);
			control.initialize();
		}
		{
			TotalYieldField control = new TotalYieldField();
			control.setForm(this);
			control.initialize();
		}
		{
			ForeignTotalIncomeField control = new ForeignTotalIncomeField();
			control.setForm(this);
			control.initialize();
		}
		{
            IncomeTypeField control = new IncomeTypeField();
			control.setForm(this);
			control.initialize();
		}
		{
            KantonOhneVstField control = new KantonOhneVstField();
			control.setForm(this);
			control.initialize();
		}
		{
			CategoryField control = new CategoryField();
			control.setForm(this);
			control.initialize();
		}
		{
			AccountTypeField control = new AccountTypeField();
			control.setForm(this);
			control.initialize();
		}
		{
			PriceListButtonField control = new PriceListButtonField();
			control.setForm(this);
			control.initialize();
		}
		{
			MengeField control = new MengeField();
			control.setForm(this);
			control.initialize();
		}
		{
			PriorYearQuantityField control = new PriorYearQuantityField();
			control.setForm(this);
			control.initialize();
		}
		{
			NominalValueField control = new NominalValueField();
			control.setForm(this);
			control.initialize();
		}
		{
			FlatTaxCreditPercent control = new FlatTaxCreditPercent();
			control.setForm(this);
			control.initialize();
		}
		{
			LumpSumTaxCreditPercentField control = new LumpSumTaxCreditPercentField();
			control.setForm(this);
			control.initialize();
		}
		{
			FlatTaxCreditCurrencyField control = new FlatTaxCreditCurrencyField();
			control.setForm(this);
			control.initialize();
		}
		{
			LumpSumTaxCreditField control = new LumpSumTaxCreditField();
			control.setForm(this);
			control.initialize();
		}
		{
			QualifiedParticipationBusinessIncomeField control = new QualifiedParticipationBusinessIncomeField();
			control.setForm(this);
			control.initialize();
		}
		{
			QualifiedHoldingIncomeField control = new QualifiedHoldingIncomeField();
			control.setForm(this);
			control.initialize();
		}
		{
			QualifiedHoldingValueField control = new QualifiedHoldingValueField();
			control.setForm(this);
			control.initialize();
		}
		{
			QualifiedHoldingTaxValueField control = new QualifiedHoldingTaxValueField();
			control.setForm(this);
			control.initialize();
		}
		{
			QualifiedParticipationIncomeField control = new QualifiedParticipationIncomeField();
			control.setForm(this);
			control.initialize();
		}
		{
			QualifiedParticipationForeignIncomeField control = new QualifiedParticipationForeignIncomeField();
			control.setForm(this);
			control.initialize();
		}
		{
			QualBeteiligungenField control = new QualBeteiligungenField();
			control.setForm(this);
			control.initialize();
		}
		{
			QualifiedStakeTaxValueField control = new QualifiedStakeTaxValueField();
			control.setForm(this);
			control.initialize();
		}
		{
			ParticipationQuotaField control = new ParticipationQuotaField();
			control.setForm(this);
			control.initialize();
		}
		{
			RueckbehaltProzentField control = new RueckbehaltProzentField();
			control.setForm(this);
			control.initialize();
		}
		{
			UsWithholdingTaxField control = new UsWithholdingTaxField();
			control.setForm(this);
			control.initialize();
		}
		{
			RueckbehaltUsaFremdField control = new RueckbehaltUsaFremdField();
			control.setForm(this);
			control.initialize();
		}
		{
			WithholdingTaxTotalField control = new WithholdingTaxTotalField();
			control.setForm(this);
			control.initialize();
		}
		{
			InterestIncomeField control = new InterestIncomeField();
			control.setForm(this);
			control.initialize();
		};
		{
			TaxableIncomeWithWithholdingField control = new TaxableIncomeWithWithholdingField();
			control.setForm(this);
			control.initialize();
		}
		{
			FederalIncomeField control = new FederalIncomeField();
			control.setForm(this);
			control.initialize();
		}
		{
			CantonIncomeField control = new CantonIncomeField();
			control.setForm(this);
			control.initialize();
		}
		{
			TotalYieldWithTaxField control = new TotalYieldWithTaxField();
			control.setForm(this);
			control.initialize();
		}
		{
            TotalIncomeWithoutTax control = new TotalIncomeWithoutTax();
			control.setForm(this);
			control.initialize();
		}
		{
            StaatField control = new StaatField();
			control.setForm(this);
			control.initialize();
		}
		{
            TaxIncomeInstanceField control = new TaxIncomeInstanceField();
			control.setForm(this);
			control.initialize();
		}
		{
			ForeignTaxValueField control = new ForeignTaxValueField();
			control.setForm(this);
			control.initialize();
		}
		{
			TaxValuePercentField control = new TaxValuePercentField();
			control.setForm(this);
			control.initialize();
		}
		{
            TaxValuePerUnitField control = new TaxValuePerUnitField();
			control.setForm(this);
			control.initialize();
		}
		{
			UnitTaxValueField control = new UnitTaxValueField();
			control.setForm(this);
			control.initialize();
		}
		{
			SteuerwertStueckProzentField control = new SteuerwertStueckProzentField();
			control.setForm(this);
			control.initialize();
		}
		{
			SteuerwertTotalField control = new SteuerwertTotalField();
			control.setForm(this);
			control.initialize();
		}
		{
			ValorNumberField control = new ValorNumberField();
			control.setForm(this);
			control.initialize();
		}
		{
			AssetTypeField control = new AssetTypeField();
			control.setForm(this);
			control.initialize();
		}
		{
			ExchangeRateResetField control = new ExchangeRateResetField();
			control.setForm(this);
			control.initialize();
		}
		{
			CurrencyFactorField control = new CurrencyFactorField();
			control.setForm(this);
			control.initialize();
		}
		{
			// ExchangeRateField adds itself as a dependent of the fields keyed WV0_NWaehrung and
			// WV0_DtFaelligkeit without a null check, so both fields must be in the form by the
			// time its listeners are added.
			ExchangeRateField control = new ExchangeRateField();
			control.setForm(this);
			control.initialize();
		}
		{
			CurrencyRateField control = new CurrencyRateField();
			control.setForm(this);
			control.initialize();
		}
		{
			ExchangeRateFormField control = new ExchangeRateFormField();
			control.setForm(this);
			control.initialize();
		}
		{
			OriginalCurrencyField control = new OriginalCurrencyField();
			control.setForm(this);
			control.initialize();
		}
		{
			ValueTypeField control = new ValueTypeField();
			control.setForm(this);
			control.initialize();
		}
		{
			SecurityTypeField control = new SecurityTypeField();
			control.setForm(this);
			control.initialize();
		}
		{
			WertschriftTypField control = new WertschriftTypField();
			control.setForm(this);
			control.initialize();
		}
		{
			// InterestRateField sets the WV0_BAusPerueb field through getField during validation,
			// so that flag field must be present before a rate is validated.
			InterestRateField control = new InterestRateField();
			control.setForm(this);
			control.initialize();
		}
		{
			ChangeBalanceField control = new ChangeBalanceField();
			control.setForm(this);
			control.initialize();
		}

		// The superclass completes initialization only after every control above has been created
		// and initialized, so any work it does on the form's components sees the full set.
		super.initComponents();
	}
	/**
	 * Adds the container only when no entry in the field map already uses its key. Example: if a
	 * container keyed WV0_NZinssatz is present and a second one with that key arrives, the second
	 * is ignored without error and the first stays in place.
	 */
	public void addIfAbsent(FieldContainer iContainer) {
        if (!getFieldMap().containsKey(iContainer.getKey())) {
            super.addIfAbsent(iContainer);
        }
    }

}
