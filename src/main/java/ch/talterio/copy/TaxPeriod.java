package ch.talterio.copy;

import ch.talterio.jfw.types.date.DateValue;

/**
 * A period of the tax return (the tax year, or the tax liability within it): its first and last
 * day and the day the values are taken at.
 */
public class TaxPeriod {

	private final int year;
	private final DateValue begin;
	private final DateValue end;

	public TaxPeriod(int year, DateValue begin, DateValue end) {
		this.year = year;
		this.begin = begin;
		this.end = end;
	}

	public int getYear() {
		return year;
	}

	public DateValue getBegin() {
		return begin;
	}

	public DateValue getStart() {
		return begin;
	}

	public DateValue getEnd() {
		return end;
	}

	/** The last day whose rates count: the end of the period. */
	public DateValue getCutoffDate() {
		return end;
	}

	public DateValue getReferenceDate() {
		return end;
	}
}
