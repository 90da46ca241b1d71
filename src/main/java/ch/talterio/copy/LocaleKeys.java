package ch.talterio.copy;

import ch.talterio.jfw.types.date.DateValue;

import java.util.Calendar;
import java.util.Date;

/**
 * The dates of the tax year that the fields and panels check entries against, and their texts.
 */
public class LocaleKeys {

	private static WertschriftenContext context() {
		return WertschriftenController.getInstance().getContext();
	}

	private static Date end() {
		return context().getReferenceDate().getTime();
	}

	/** Before the end of the tax year. */
	public static boolean isPast(Date date) {
		return date.before(end());
	}

	/** Due on or before the end of the tax year: the position has no tax value any more. */
	public static boolean isMatured(Date date) {
		return !date.after(end());
	}

	/** A due date that can be meant: a year between 1900 and 2999. */
	public static boolean isValidDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.YEAR) >= 1900 && c.get(Calendar.YEAR) <= 2999;
	}

	public static boolean isEmptyDate(DateValue date) {
		return date == null || date.getTime() == null;
	}

	/** After the end of the tax year. */
	public static boolean isFutureDate(DateValue date) {
		return date.getTime().after(end());
	}

	/** Within the tax liability (first and last day included). */
	public static boolean isInTaxPeriod(Date date) {
		return !date.before(context().getTaxLiabilityStart().getTime())
				&& !date.after(context().getTaxLiabilityEnd().getTime());
	}

	public static boolean isWithinTaxYear(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.YEAR) == context().getTaxYear();
	}

	/** The day of the tax values as text, e.g. "31.12.2025". */
	public static String getTaxValueDateKey() {
		return DateValue.format(context().getReferenceDate());
	}

	public static String getValuationDate() {
		return getTaxValueDateKey();
	}

	public static String getTaxDate() {
		return getTaxValueDateKey();
	}
}
