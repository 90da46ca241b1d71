package ch.talterio.copy;

import ch.talterio.jastine.model.View;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.widgets.WidgetSupport;
import ch.talterio.securities.CategoryEntry;
import ch.talterio.shared.assets.AssetTypes;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * The context of this program: the tax year of the shipped Kursliste, the two grids, the standard
 * switches of the entry dialogs. It holds no licence: isLicensed() and hasKey(..) are false.
 */
public class DefaultWertschriftenContext implements WertschriftenContext {

	public static final String EXISTING_KEY = "WV_Wertschriften";
	public static final String NEW_KEY = "WV_DA1";
	public static final int TAX_YEAR = 2025;

	/**
	 * Entry categories of the securities list: "category;security type;account type". The Kursliste
	 * search (category 1) is opened by the category dialog's search button, not listed.
	 */
	private static final String[] EXISTING_CATEGORIES = {"2;-1;-1", "3;-1;-1", "4;-1;-1"};
	/** Entry categories of the DA-1 list. */
	private static final String[] NEW_CATEGORIES = {"5;-1;-1", "6;-1;-1"};

	public String getExistingKey() {
		return EXISTING_KEY;
	}

	public String getNewKey() {
		return NEW_KEY;
	}

	public String getKey() {
		return WertschriftenController.getInstance().isNewKey() ? NEW_KEY : EXISTING_KEY;
	}

	public Vector getExistingCategories() {
		return categories(EXISTING_CATEGORIES);
	}

	public Vector getNewCategories() {
		return categories(NEW_CATEGORIES);
	}

	private static Vector categories(String[] keys) {
		Vector v = new Vector();
		for (int i = 0; i < keys.length; i++) {
			v.add(CategoryEntry.parse(keys[i]));
		}
		return v;
	}

	public int getTaxYear() {
		return TAX_YEAR;
	}

	public int getYear() {
		return TAX_YEAR;
	}

	static DateValue date(int year, int month, int day) {
		DateValue d = new DateValue();
		d.setTime(new GregorianCalendar(year, month, day).getTime());
		return d;
	}

	public DateValue getReferenceDate() {
		return date(TAX_YEAR, Calendar.DECEMBER, 31);
	}

	public DateValue getCurrentDate() {
		DateValue d = new DateValue();
		d.setTime(new Date());
		return d;
	}

	public DateValue getPeriodBegin() {
		return date(TAX_YEAR, Calendar.JANUARY, 1);
	}

	public DateValue getPeriodEnd() {
		return getReferenceDate();
	}

	public DateValue getTaxLiabilityStart() {
		return getPeriodBegin();
	}

	public DateValue getTaxLiabilityEnd() {
		return getPeriodEnd();
	}

	public boolean isLicensed() {
		return false;
	}

	public boolean hasKey(Object key) {
		return false;
	}

	public boolean isYearEnd() {
		return WertschriftenController.getInstance().isYearEnd();
	}

	/** The list views listen to the controller (fireChange); they are not kept here. */
	public void addView(View view) {
	}

	/** Tells the listeners of the controller (the list views) that the data changed. */
	public void refresh() {
		WertschriftenController.getInstance().fireChange();
	}

	public boolean isNlCheckEnabled() {
		return true;
	}

	public boolean isRequired() {
		return false;
	}

	public boolean isContextMode() {
		return false;
	}

	public boolean isLenient() {
		return false;
	}

	public boolean isRestrictedMode() {
		return false;
	}

	public double getAmount() {
		return 0.0;
	}

	/** Interest of accounts up to this tax value is free of withholding tax. */
	public double getExemptionLimit() {
		return 200.0;
	}

	public double getTotalValue() {
		return 0.0;
	}

	public boolean isElectiveDividend() {
		return false;
	}

	public boolean isElectiveDividendForKind() {
		return false;
	}

	public boolean hasWahldividende() {
		return false;
	}

	public boolean hasWahldividendeDa1() {
		return false;
	}

	public boolean showsElectiveDividend() {
		return false;
	}

	public boolean hasElectiveDividend() {
		return false;
	}

	public boolean isQuoteEnabled() {
		return true;
	}

	public boolean isQuoteEditable() {
		return true;
	}

	/** Private assets. */
	public int getDefaultVermoegenArt() {
		return AssetTypes.PRIVATE;
	}

	public boolean isShareEditable() {
		return true;
	}

	public boolean isAccountNumberEditable() {
		return true;
	}

	/** The standard behaviour of a restored field: editable. */
	public int restoreState() {
		return WidgetSupport.EDITABLE;
	}

	public boolean isFromKursliste() {
		return WertschriftenController.getInstance().isFromKursliste();
	}

	public boolean isActive() {
		return true;
	}

	public boolean isBasisDependent() {
		return false;
	}

	public boolean isEnabled() {
		return true;
	}

	public boolean isAutomatic() {
		return false;
	}
}
