package ch.talterio.copy;

import ch.talterio.jfw.types.date.DateValue;

/**
 * Period keys of the tax year.
 */
public class PKey {

	/**
	 * True when the date text names a day after the end of the tax year: a security issued then
	 * (type 10) yields no income in the tax year.
	 */
	public static boolean applies(String date) {
		DateValue d = DateValue.parse(date);
		return d != null && d.getTime().after(
				WertschriftenController.getInstance().getContext().getReferenceDate().getTime());
	}
}
