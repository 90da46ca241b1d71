/*
 * Builds the income-entry mask: it creates each field object, attaches it to this form and
 * initializes it, and publishes the field names under which the fields find each other. Fields
 * look up siblings by passing these constants to getField. They reach values one level above the
 * form through getParent().getParent(). So each constant must match the name a field sets in its
 * constructor. The form is shown only while InputMode reports complex input for it.
 */
package ch.talterio.securities.fields;

import ch.talterio.input.InputMode;
import ch.talterio.jastine.fields.Form;

/**
 * Die Eingabemaske des Ertrags
 */
public class IncomeForm extends Form
{
	/**
	 * Each field passes one of these constants to setFieldName, and its siblings pass the same
	 * constant to getField, so changing a value here changes the lookup key for both sides at
	 * once.
	 */
	public final static String isGA = "WE0_BIstGA";
	public final static String isTaxEvent = "WE0_BIstTaxEvent";
	public final static String isVstPflichtig = "WE0_BIstVstPflichtig";
	public final static String clSign = "WE0_CKlSign";
	public final static String dtEx = "WE0_DtEx";
	public final static String dtZahlbar = "WE0_DtZahlbar";
	public final static String dtZinstermin = "WE0_DtZinstermin";
	public final static String yieldWithVst = "WE0_NErtragMitVst";
	public final static String yieldWithoutVst = "WE0_NErtragOhneVst";
	public final static String withholdingType = "WE0_NErtragPaStaTyp";
	public final static String yieldPerPiece = "WE0_NErtragStueck";
	public final static String yieldTotal = "WE0_NErtragTotal";
	public final static String yieldTypeChoice = "WE0_NErtragTypAuswahl";
	public final static String quantity = "WE0_NMenge";
	public final static String lumpSumCreditPercent = "WE0_NPauschSteueranrechnungProzent";
	public final static String lumpSumCreditCurrency = "WE0_NPauschSteueranrechnungWaehrung";
	public final static String retentionPercent = "WE0_NRueckbehaltProzent";
	public final static String retentionUSA = "WE0_NRueckbehaltUSA";
	public final static String withholdingRetention = "WE0_NStErtragPaStaRueckbehalt";
	public final static String taxYieldPerPieceCHF = "WE0_NSteuerertragStueckCHF";
	public final static String taxYieldPerPiecePercent = "WE0_NSteuerertragStueckProzent";
	public final static String currencyRate = "WE0_NWaehrungKurs";
	public final static String interestRate = "WE0_NZinssatz";

	public IncomeForm()
	{
		super();
		setHelpId( "abxValor_AF" );
	}

	/**
	 * Visibility depends solely on InputMode.isComplexInput for this form; no field state is
	 * consulted.
	 */
	public boolean isShown()
	{
		return InputMode.isComplexInput( this );
	}

	/**
	 * For each of the 23 fields the steps are create, setParent, then initialize, so anything
	 * initialize does through getParent already sees this form. super.createChildren runs only
	 * after all of them are attached.
	 */
	public void createChildren()
	{
		// A new field needs the same three steps and belongs before the super call, so that it is
		// attached at the same point as the others.
		GAField gaField = new GAField();
		gaField.setParent( this );
		gaField.initialize();

		TaxEventField taxEventField = new TaxEventField();
		taxEventField.setParent( this );
		taxEventField.initialize();

		WithholdingLiableField withholdingLiableField = new WithholdingLiableField();
		withholdingLiableField.setParent( this );
		withholdingLiableField.initialize();

		ClassSignField cLSignField = new ClassSignField();
		cLSignField.setParent( this );
		cLSignField.initialize();

		ExDateField exDateField = new ExDateField();
		exDateField.setParent( this );
		exDateField.initialize();

		PaymentDateField paymentDateField = new PaymentDateField();
		paymentDateField.setParent( this );
		paymentDateField.initialize();

		InterestDateField interestDateField = new InterestDateField();
		interestDateField.setParent( this );
		interestDateField.initialize();

		WithholdingIncomeField withholdingIncomeField = new WithholdingIncomeField();
		withholdingIncomeField.setParent( this );
		withholdingIncomeField.initialize();

		NetIncomeField netIncomeField = new NetIncomeField();
		netIncomeField.setParent( this );
		netIncomeField.initialize();

		WithholdingTypeField withholdingTypeField = new WithholdingTypeField();
		withholdingTypeField.setParent( this );
		withholdingTypeField.initialize();

		YieldPerUnitField yieldPerUnitField = new YieldPerUnitField();
		yieldPerUnitField.setParent( this );
		yieldPerUnitField.initialize();

		YieldTotalField yieldTotalField = new YieldTotalField();
		yieldTotalField.setParent( this );
		yieldTotalField.initialize();

		YieldTypeSelectionField yieldTypeSelectionField = new YieldTypeSelectionField();
		yieldTypeSelectionField.setParent( this );
		yieldTypeSelectionField.initialize();

		QuantityField quantityField = new QuantityField();
		quantityField.setParent( this );
		quantityField.initialize();

		LumpSumCreditField lumpSumCreditField = new LumpSumCreditField();
		lumpSumCreditField.setParent( this );
		lumpSumCreditField.initialize();

		LumpSumTaxCreditField lumpSumTaxCreditField = new LumpSumTaxCreditField();
		lumpSumTaxCreditField.setParent( this );
		lumpSumTaxCreditField.initialize();

		WithholdingPercentField withholdingPercentField = new WithholdingPercentField();
		withholdingPercentField.setParent( this );
		withholdingPercentField.initialize();

		USRetentionField usRetentionField = new USRetentionField();
		usRetentionField.setParent( this );
		usRetentionField.initialize();

		WithholdingRetentionField withholdingRetentionField = new WithholdingRetentionField();
		withholdingRetentionField.setParent( this );
		withholdingRetentionField.initialize();

		TaxYieldPerPieceField taxYieldPerPieceField = new TaxYieldPerPieceField();
		taxYieldPerPieceField.setParent( this );
		taxYieldPerPieceField.initialize();

		TaxYieldPerUnitField taxYieldPerUnitField = new TaxYieldPerUnitField();
		taxYieldPerUnitField.setParent( this );
		taxYieldPerUnitField.initialize();

		ExchangeRateField exchangeRateField = new ExchangeRateField();
		exchangeRateField.setParent( this );
		exchangeRateField.initialize();

	    InterestRateField interestRateField = new InterestRateField();
	    interestRateField.setParent( this );
	    interestRateField.initialize();

		// Called last, when the complete set of children is in place.
		super.createChildren();
	}
}
