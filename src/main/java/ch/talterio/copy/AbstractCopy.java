/*
 * Copies field data from form documents into the rows of a list table: copyFields and
 * copyFieldsExcept move whole rows by field name, and the fill*Row methods build a description
 * text and map selected source fields onto differently named target fields. Every fill*Row method
 * writes into the row at index countRows(to) - 1, so subclasses decide through countRows which row
 * is the current one, and through applyAmount and applyOtherAmount how a type value changes that
 * row. The iterators form a chain: rowIterator walks indices, filteredRowIterator wraps it with
 * one-row lookahead, and sortedRowIterator makes one full pass over the table per sort value,
 * which groups rows by security type.
 */
package ch.talterio.copy;

import ch.talterio.copy.model.CopyChanges;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.form.AmountField;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.FieldContainer;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.Table;
import ch.talterio.jfw.Messages;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.tools.StringUtils;
import ch.talterio.securities.format.SecurityFormatter;

import java.util.Arrays;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * @abstractgroup Basis fuer das Kopieren von Felddaten aus Formular-Dokumenten
 *                in eine Listentabelle.
 */
public abstract class AbstractCopy {

	static final Logger log = Logger.getLogger("wv.WVAbstractCopy");

	public abstract void copyRow(FormDocument source, FormDocument target);

	/**
	 * @abstractgroup Schaltet in StaticElements das Flag WVX_BCopyDone um.
	 */
	public void markCopyDone() {
		// Reads the flag as text and writes its negation back as a number, so each call flips the
		// stored state rather than setting it to done.
		FieldContainer stat = Application.getInstance().getModel()
				.getContainer("StaticElements");
		boolean state = StringUtils.toBoolean(stat
				.getFieldText("WVX_BCopyDone"));

		stat.getElement("WVX_BCopyDone").setDoubleValue(new Double(
				StringUtils.fromBoolean(!state)));
	}

	/**
	 * @abstractgroup Koppiert alle Felder von der Quell- in die Ziel-Tabelle
	 *                bis auf das Feld WV0_NKurslisteButtonAktiv.
	 */
	protected void copyFields(Table from, Table to) {
		copyFieldsExcept(from, to, new String[] {});
	}

	/**
	 * @abstractgroup Kopiert alle Felder analog copyFields(), wobei hier
	 *                zusaetzlich ein Array von Feldnamen uebergeben werden
	 *                kann, deren Inhalt dann nicht kopiert wird.
	 */
	protected void copyFieldsExcept(Table from, Table to, String[] except) {
		// The list gets one extra slot so the fixed excluded field can be appended after the
		// caller's names; an empty except array leaves only that field.
		String[] fields = new String[except.length + 1];

		System.arraycopy(except, 0, fields, 0, except.length);
		fields[fields.length - 1] = "WV0_NKurslisteButtonAktiv"; // feld
																	// immer
																	// weglassen
		Arrays.sort(fields);

		// The loop runs over the target's field names, so fields that exist only in the source are
		// never copied, and copyField ignores target names that the source lacks.
		for (String field : to.getFields().keySet()) {
			int index = Arrays.binarySearch(fields, field);
			if (index >= 0)
				continue;
			copyField(from.getField(field), to.getField(field));
		}
	}

	/**
	 * @abstractgroup Kopiert den Inhalt des Quellfeldes in das Zielfeld; fehlt
	 *                eines der Felder, passiert nichts. Bei Betragsfeldern
	 *                werden zusaetzlich die Betragsangaben uebernommen.
	 */
	protected void copyField(Field from, Field to) {
		if (to == null)
			return;
		if (from == null)
			return;

		to.setValue(from.getObjectValue());
		// Only the source's type is checked before both fields are cast, so amount details move
		// only when the source is an AmountField; the plain value has already been set in either
		// case.
		if (from instanceof AmountField)
			((AmountField) to).setAmountDetails(((AmountField) from)
					.getAmountDetails());
	}

	/**
	 * Liefert CopyChanges(true, true), wenn Veraenderungen vorhanden sind oder
	 * Ertraege vorhanden sind, die nicht aus der Kursliste stammen.
	 */
	protected CopyChanges checkChanges(Table from) {
		// Both sub-tables are fields holding nested form documents, which is why their row counts
		// can be read after the cast.
		FormDocument veraenderungen = (FormDocument) from
				.getField("WM0_TblVeraenderungen");
		int vc = veraenderungen.getRowCount();

		FormDocument ertrag = (FormDocument) from.getField("WE0_TblErtraege");
		int ec = ertrag.getRowCount();

		boolean fromKursliste = from.getField("WV0_BAusKursliste")
				.getBooleanValue();
		from.getFieldValue("WV0_CName");

		// Any change row is enough on its own. Income rows count only when the position is not
		// from the price list: vc=0, ec=2, fromKursliste=false gives (true, true), while vc=0,
		// ec=3, fromKursliste=true gives (false, false).
		if (vc >= 1)
			return new CopyChanges(true, true);

		if (vc == 0 && !fromKursliste && ec >= 1)
			return new CopyChanges(true, true);

		return new CopyChanges(false, false);
	}

	/**
	 * @abstractgroup setzt den Wert eines Feldes; liefert false, wenn das Feld
	 *                nicht existiert. Die Richtigkeit des Wertes wird nicht
	 *                geprueft.
	 */
	protected boolean setFieldValue(Table to, String field, Object value) {
		Field symbol = to.getField(field);

		if (symbol != null) {
			symbol.setValue(value);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * kopiere von spezieller quelle zu ziel (interne methode)
	 */
	protected void copyFieldTo(Table from, String sourceField, Table to,
			String targetField) {
		copyField(from.getField(sourceField), to
				.getField(targetField));
	}

	protected void fillErtragRow(Table from, FormDocument to) {
		StringBuffer buf = new StringBuffer();
		Field date = from.getField("WE0_DtEx");

		// The date falls back in the order ex-date, payable date, interest date; if all three are
		// empty, no date prefix is written at all.
		if (!StringUtils.isNotEmpty(date.getDisplayText())) {
			date = from.getField("WE0_DtZahlbar");
			if (!StringUtils.isNotEmpty(date.getDisplayText())) {
				date = from.getField("WE0_DtZinstermin");
			}
		}
		if (StringUtils.isNotEmpty(date.getDisplayText())) {
			buf.append(date.getDisplayText() + ", ");
		}

		Field stuecke = from.getField("WE0_NMenge");
		// The quantity is truncated toward zero by the int cast, so a quantity of 12.7 appears as
		// "12".
		buf.append("" + (int) stuecke.getDoubleValue());

		// The security type comes from the parent row that owns the income table, not from the
		// income row itself.
		Table exrow = from.getOwner().getParentRow();
		int art = (int) exrow.getField("WV0_NWertart").getDoubleValue();
		String artcode = SecurityFormatter.format(to.getSettings()
				.getLanguage(), exrow.getField("WV0_NWertart")
				.getDoubleValue());
		buf.append(" " + artcode);

		// bei wertart 2 noch den ertrag je stueck anfuegen
		if (art == 2) {
			String ertrag = from.getField("WE0_NErtragStueck")
					.getDisplayText();
			if (StringUtils.isNotEmpty(ertrag)) {
				buf.append(", ");
				buf.append(Messages.getDefault().getText(
						"_Allgemein.XProStueck", new String[] { ertrag }));
			}
		}

		// Writes into the last row as counted by the subclass's countRows, so that row has to
		// exist before this is called.
		Table row = to.getRowAt(countRows(to) - 1);

		setFieldValue(row, "WV0_CBezeichnungFormular", buf.toString());
		copyFieldTo(from, "WE0_NErtragMitVst", row, "WV0_NStErtragTotalMitVst");
		copyFieldTo(from, "WE0_NErtragOhneVst", row,
				"WV0_NStErtragTotalOhneVst");
		copyFieldTo(from, "WE0_NErtragTotal", row, "WV0_NErtragBrutto");

		// The type value taken from the source row is passed to the subclass's applyAmount, which
		// works on the target row after the totals have been copied.
		applyAmount(row, from.getField("WE0_NErtragTypAuswahl")
				.getDoubleValue());
		copyFieldTo(from, "WE0_NErtragTotal", row, "WV0_NErtragBrutto");

		copyFieldTo(from, "WE0_NPauschSteueranrechnungProzent", row,
				"WV0_NPauschSteueranrechnungProzent");
		copyFieldTo(from, "WE0_NStErtragPaStaRueckbehalt", row,
				"WV0_NStErtragPaStaRueckbehalt");
		copyFieldTo(from, "WE0_NPauschSteueranrechnungWaehrung", row,
				"WV0_NPauschSteueranrechnungWaehrung");
		copyFieldTo(from, "WE0_NRueckbehaltUSA", row, "WV0_NRueckbehaltUSA");
		copyFieldTo(from, "WE0_NRueckbehaltProzent", row,
				"WV0_NRueckbehaltProzent");

		// After the percentages and withholding amounts have been copied, the second type field is
		// passed to applyOtherAmount.
		applyOtherAmount(row, from.getField("WE0_NErtragPaStaTyp")
				.getDoubleValue());
	}

	protected void fillVeraenderungRow(Table from, FormDocument to) {
		StringBuffer buf = new StringBuffer();
		Field date = from.getField("WM0_DtVeraenderung");

		buf.append(DateValue.format(date.getDate()) + ", ");
		Field stuecke = from.getField("WM0_NMenge");
		buf.append((int) stuecke.getDoubleValue() + " ");

		buf.append(from.getField("WM0_CGrund").getText());

		double betragTotalBund = from.getField("WM0_NBundMitVst")
				.getDoubleValue();
		double betragTotalBundOVst = from
				.getField("WM0_NBundOhneVst").getDoubleValue();
		double betragTotalKanton = from
				.getField("WM0_NKantonOhneVst").getDoubleValue();

		double typeBund = from.getField("WM0_NBundErtragVstTyp")
				.getDoubleValue();
		double typeKanton = from.getField("WM0_NKantonErtragVstTyp")
				.getDoubleValue();

		// The check uses the sum of the two federal amounts, so values that cancel out (50 and -50
		// with a canton amount of 0) count as no split, and only the text is written.
		boolean keineAufteilung = betragTotalBund + betragTotalBundOVst == 0
				&& betragTotalKanton == 0;

		if (keineAufteilung) {
			int rowCount = countRows(to);
			int currentRow = rowCount - 1;
			Table row = to.getRowAt(currentRow);

			setFieldValue(row, "WV0_CBezeichnungFormular", buf.toString());
		} else {
			int rowCount;
			int currentRow;
			Table row;

			// Example: federal 100 with tax, 50 without, canton 0 gives gross 150, total 100,
			// with-tax 100 and without-tax 50, and then applyAmount is called with the federal
			// type.
			if (betragTotalBund + betragTotalBundOVst != 0) {
				rowCount = countRows(to);
				currentRow = rowCount - 1;
				StringBuffer dtl = new StringBuffer();
				dtl.append(buf);
				dtl.append(", "
						+ Messages.getDefault().getText("_Allgemein.Bund"));

				row = to.getRowAt(currentRow);
				setFieldValue(row, "WV0_CBezeichnungFormular", dtl.toString());
				setFieldValue(row, "WV0_NErtragBrutto", betragTotalBund
						+ betragTotalBundOVst);
				setFieldValue(row, "WV0_NErtragTotal", betragTotalBund);
				setFieldValue(row, "WV0_NStErtragTotalMitVst", betragTotalBund);
				setFieldValue(row, "WV0_NStErtragTotalOhneVst",
						betragTotalBundOVst);

				applyAmount(row, typeBund);
			}

			if (betragTotalKanton != 0) {
				// The row index is computed again here from countRows, so this branch writes to
				// whatever row is last after the federal branch has run.
				rowCount = countRows(to);
				currentRow = rowCount - 1;
				StringBuffer dtl = new StringBuffer();
				dtl.append(buf);
				dtl.append(", "
						+ Messages.getDefault().getText("_Allgemein.Kanton"));

				row = to.getRowAt(currentRow);
				setFieldValue(row, "WV0_CBezeichnungFormular", dtl.toString());
				setFieldValue(row, "WV0_NErtragBrutto", betragTotalKanton);
				setFieldValue(row, "WV0_NStErtragTotalOhneVst",
						betragTotalKanton);

				applyAmount(row, typeKanton);
			}
		}
	}

	protected void fillGratisaktieRow(Table from, FormDocument to) {
		String text = from.getField("WV0_CGratisaktie").getText();
		// Each of these fill methods copies its text into the description of the last target row
		// only when the text is non-empty, so an empty source leaves the row untouched.
		if (StringUtils.isNotEmpty(text)) {
			copyFieldTo(from, "WV0_CGratisaktie", to
					.getRowAt(countRows(to) - 1), "WV0_CBezeichnungFormular");
		}
	}

	protected void fillQualBeteiligungStRow(Table from, FormDocument to) {
		String text = from.getField("WV0_CQualBeteiligungenStCHF")
				.getText();
		if (StringUtils.isNotEmpty(text)) {
			copyFieldTo(from, "WV0_CQualBeteiligungenStCHF", to
					.getRowAt(countRows(to) - 1), "WV0_CBezeichnungFormular");
		}
	}

	protected void fillQualBeteiligungErtragRow(Table from, FormDocument to) {
		String text = from.getField("WV0_CQualBeteiligungenErtrag")
				.getText();
		if (StringUtils.isNotEmpty(text)) {
			copyFieldTo(from, "WV0_CQualBeteiligungenErtrag", to
					.getRowAt(countRows(to) - 1), "WV0_CBezeichnungFormular");
		}
	}

	protected void fillBemerkungRow(Table from, FormDocument to) {
		String text = from.getField("WV0_CBemerkung").getText();
		if (StringUtils.isNotEmpty(text)) {
			copyFieldTo(from, "WV0_CBemerkung", to.getRowAt(countRows(to) - 1),
					"WV0_CBezeichnungFormular");
		}
	}

	/**
	 * A sourceRow of -1 or less walks every row; any other value yields just that row, so
	 * sourceRow 3 gives row 3 only.
	 */
	protected Iterator rowIterator(final FormDocument sourceTable, int sourceRow) {
		final int startRow, endRow;

		if (sourceRow > -1) {
			startRow = sourceRow;
			endRow = startRow + 1;
		} else {
			startRow = 0;
			endRow = sourceTable.getRowCount();
		}

		return new Iterator() {
			// The cursor starts one before the first row so that next() can advance it before
			// reading.
			int currentRow = startRow - 1;

			public void remove() {

			}

			public boolean hasNext() {
				return currentRow + 1 < endRow;
			}

			public Object next() {
				currentRow += 1;
				return sourceTable.getRowAt(currentRow);
			}

		};
	}

	/**
	 * Makes one full pass over the table for each entry in sort and returns the rows whose
	 * sortField value, truncated to int, equals that entry. Rows come out grouped in the order of
	 * the sort array and in table order within a group; rows whose value is not listed are never
	 * returned.
	 */
	protected Iterator sortedRowIterator(final FormDocument sourceTable,
			final int[] sort, final String sortField) {
		return new Iterator() {
			int sortIndex = 0;
			Iterator rows = filteredRowIterator(sourceTable, -1);
			Table current = null;

			public void remove() {

			}

			public boolean hasNext() {
				// hasNext does the searching and keeps the match in current, so next() returns
				// null unless hasNext ran first, and repeated hasNext calls do not skip rows.
				if (current == null) {
					while (rows.hasNext()) {
						current = (Table) rows.next();

						if ((int) current.getField(sortField).getDoubleValue() == sort[sortIndex]) {
							return true;
						}
					}

					current = null;
					// Once a pass finds no more matches, the search moves to the next sort value
					// with a fresh iterator and searches again recursively.
					if (++sortIndex >= sort.length) {
						return false;
					} else {
						rows = filteredRowIterator(sourceTable, -1);
						return hasNext();
					}
				} else {
					return true;
				}
			}

			public Object next() {
				Table ret = current;
				current = null;
				return ret;
			}

		};
	}

	protected Iterator wertschriftIterator(final FormDocument sourceTable) {
		// The controller's context key is read before refresh is called, and it decides which sort
		// list applies by matching the table name.
		String wertartKey = WertschriftenController.getInstance().getContext()
				.getKey();
		WertschriftenController.getInstance().getContext().refresh();
		int[] sort = null;

		// sortierreihenfolge der wertschriftarten je nach tabelle
		if (sourceTable.getName().equals(wertartKey)) {
			sort = new int[] { 16, 10, 11, 6, 7, 12, 13, 14, 1, 3, 4, 2, 9, 8, 15,
					17, 5, 18, 19, 21 };
		} else {
			sort = new int[] { 16, 1, 4, 11, 20, 5 };
		}

		// The sort order is applied to the security type field of each row.
		return sortedRowIterator(sourceTable, sort, "WV0_NWertschriftArt");
	}

	protected Iterator filteredRowIterator(final FormDocument sourceTable,
			int sourceRow) {
		// Passes on every row from rowIterator unchanged, adding the same lookahead contract as
		// sortedRowIterator: hasNext fetches the row and next hands it out.
		return new Iterator() {
			Iterator rows = rowIterator(sourceTable, sourceRow);
			Table current = null;

			public void remove() {

			}

			public boolean hasNext() {
				if (current == null) {
					if (rows.hasNext()) {
						current = (Table) rows.next();
						return true;
					} else {
						return false;
					}
				} else {
					return true;
				}
			}

			public Object next() {
				Table ret = current;
				current = null;
				return ret;
			}

		};
	}

	/**
	 * The value returned here decides which row every fill method writes into.
	 */
	public abstract int countRows(FormDocument target);

	/**
	 * Called by the fill methods with a type number read from the source row; the shown code
	 * ignores the boolean result.
	 */
	public abstract boolean applyAmount(Table target, double type);

	public abstract boolean applyOtherAmount(Table target, double type);
}
