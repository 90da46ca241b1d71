package ch.talterio.copy;

import ch.talterio.jastine.model.View;
import ch.talterio.jfw.types.date.DateValue;

import java.util.Vector;

/**
 * What the securities dialogs need to know about the tax return they work in: the keys of the two
 * grids, the tax year and its dates, the licence, and the switches of the entry dialogs.
 */
public interface WertschriftenContext {

	/** The key of the grid of the securities list. */
	String getExistingKey();

	/** The key of the grid of the list for the foreign withholding-tax claim (DA-1). */
	String getNewKey();

	String getKey();

	/** The categories (CategoryEntry) offered for the securities list. */
	Vector getExistingCategories();

	/** The categories (CategoryEntry) offered for the DA-1 list. */
	Vector getNewCategories();

	int getTaxYear();

	int getYear();

	/** The day the tax values are taken at: the last day of the tax year. */
	DateValue getReferenceDate();

	DateValue getCurrentDate();

	DateValue getPeriodBegin();

	DateValue getPeriodEnd();

	DateValue getTaxLiabilityStart();

	DateValue getTaxLiabilityEnd();

	boolean isLicensed();

	boolean hasKey(Object key);

	boolean isYearEnd();

	void addView(View view);

	void refresh();

	boolean isNlCheckEnabled();

	boolean isRequired();

	boolean isContextMode();

	boolean isLenient();

	boolean isRestrictedMode();

	double getAmount();

	double getExemptionLimit();

	double getTotalValue();

	boolean isElectiveDividend();

	boolean isElectiveDividendForKind();

	boolean hasWahldividende();

	boolean hasWahldividendeDa1();

	boolean showsElectiveDividend();

	boolean hasElectiveDividend();

	boolean isQuoteEnabled();

	boolean isQuoteEditable();

	int getDefaultVermoegenArt();

	boolean isShareEditable();

	boolean isAccountNumberEditable();

	int restoreState();

	boolean isFromKursliste();

	boolean isActive();

	boolean isBasisDependent();

	boolean isEnabled();

	boolean isAutomatic();
}
