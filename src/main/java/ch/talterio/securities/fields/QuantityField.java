/*
 * Computes the quantity WE0_NMenge held on an income row's reference date. It starts from the
 * grandparent's holding WV0_NMenge and reverses each purchase and sale in the
 * WM0_TblVeraenderungen table dated on or after that date. The reference date is taken from
 * WE0_DtZinstermin, WE0_DtEx or WE0_DtZahlbar, depending on the category and WV0_NWertart. Without
 * a reference date or a holding, calculate returns 0.0 with the default calculated flag. Listeners
 * cover the dates, the codes, the holding and the table with its columns, so this field is
 * notified of edits to any of them.
 */
package ch.talterio.securities.fields;

import ch.talterio.jastine.fields.ChangeListener;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.Table;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.types.codes.HitKind;
import ch.talterio.util.number.NumberUtils;

import java.util.Iterator;

/**
 * This class calculates the quantity held at the reference date of the income.
 *
 */
public class QuantityField extends NumberField implements ChangeListener {

    public QuantityField() {
        super();

        // Up to four fraction digits are kept and shown, so 1234.5 displays as 1,234.5.
        super.setPattern("#,##0.####");
        super.setFractionDigits(4);

        super.setFieldName("WE0_NMenge");
        super.setControlId("abxValor_AT");
        super.setDigits(5);
    }

    public double calculate() {
        double purchases = 0.0;
        double sales = 0.0;
        DateValue referenceDate = null;
        double katwert = getParent().getParent().getDoubleValue("WV0_NKategorie");
        double wrtArtWert = getParent().getParent().getDoubleValue("WV0_NWertart");
        // With WV0_NWertart 2, bonds use WE0_DtZinstermin and shares prefer a valid WE0_DtEx over
        // a valid WE0_DtZahlbar. With any other value, both bonds and shares use WE0_DtZinstermin.
        if (wrtArtWert == 2.0) {
            if ((new Double(katwert).intValue()) == HitKind.BONDS) {
                referenceDate = getDate("WE0_DtZinstermin");
            }

            if ((new Double(katwert).intValue()) == HitKind.SHARES) {
                //if exdate is set, take it, else the payment date, otherwise <null>
                if (getField("WE0_DtEx").isValid()) {
                    referenceDate = getDate("WE0_DtEx");
                } else if (getField("WE0_DtZahlbar").isValid()) {
                    referenceDate = getDate("WE0_DtZahlbar");
                }
            }
        } else {
            if ((new Double(katwert).intValue()) == HitKind.BONDS) {
                referenceDate = getDate("WE0_DtZinstermin");
            }
            if ((new Double(katwert).intValue()) == HitKind.SHARES) {
                referenceDate = getDate("WE0_DtZinstermin");
            }
        }

        // For HitKind.SHARES_DA1, a valid ex date, or else a valid payment date, replaces the date
        // chosen above whatever WV0_NWertart is.
        if ((new Double(katwert).intValue()) == HitKind.SHARES_DA1) {
            if (getField("WE0_DtEx").isValid()) {
                referenceDate = getDate("WE0_DtEx");
            } else if (getField("WE0_DtZahlbar").isValid()) {
                referenceDate = getDate("WE0_DtZahlbar");
            }
        }

        // Without a reference date or without a holding in WV0_NMenge, the result is 0.0 and the
        // flag falls back to its default.
        if (referenceDate == null || !(getParent().getParent().getField("WV0_NMenge").hasValue())) {
            setCalculated(isDefaultCalculated());
            return 0.0;
        }


        // The change table is fetched as a component of the great-grandparent, and each row is
        // read as a Table with date, kind and quantity cells.
        FormDocument hDoc = (FormDocument) getParent().getParent().getParent().getComponent("WM0_TblVeraenderungen");
        Iterator iter = hDoc.rows();
        //undo the changes made on or after the reference date
        while (iter.hasNext()) {
            Table rw = (Table) iter.next();
            DateValue date = rw.getCell("WM0_DtVeraenderung").toDate();
            // Rows without a date are ignored.
            if (date != null) {

                if ((referenceDate != null) && (date != null)) {

                    // Only rows dated on or after the reference date are reversed, and the
                    // reference date itself counts.
                    if (DateValue.isBeforeOrEqual(referenceDate, date)) {
                        // WM0_NArt is normalized before the comparison: kind 1 adds to purchases,
                        // kind 2 adds to sales, and any other kind is ignored.
                        double art = NumberUtils.normalize(rw.getCell("WM0_NArt").toDouble());
                        if (art == 1) {
                            purchases += rw.getCell("WM0_NMenge").toDouble();
                        } else if (art == 2) {
                            sales += rw.getCell("WM0_NMenge").toDouble();
                        }
                    }
                }
            }
        }

        // Example: a holding of 500, with a purchase of 200 and a sale of 50 on or after the
        // reference date, gives 500 + 50 - 200 = 350 on the reference date.
        final double result = getParent().getParent().getDoubleValue("WV0_NMenge") + sales - purchases;

        // The flag is set to true explicitly instead of isDefaultCalculated, so the reversed
        // quantity counts as calculated.
        setCalculated(true);
        //we need to overwrite the default calculated flag (isDefaultCalculated())
        return result;

    }

    /**
     * Adds nothing to the inherited validation.
     */
    public boolean validate(FieldValue value) {

        return super.validate(value);
    }

    /**
     * Besides the field listeners, column listeners on the date, kind and quantity columns
     * register this field for edits inside existing rows, not only for changes to the table
     * itself.
     */
    public void registerListeners() {
        super.registerListeners();
        //we need to listen on particular events
        getParent().getParent().getField("WV0_NKategorie").addListener(this);
        getParent().getParent().getField("WV0_NWertart").addListener(this);
        getField("WE0_DtZinstermin").addListener(this);
        getField("WE0_DtEx").addListener(this);
        getField("WE0_DtZahlbar").addListener(this);

        getParent().getParent().getField("WV0_NMenge").addListener(this);
        ((FormDocument) getParent().getParent().getField("WM0_TblVeraenderungen")).addListener(this);

        ((FormDocument) getParent().getParent().getField("WM0_TblVeraenderungen")).addColumnListener(this, "WM0_DtVeraenderung");
        ((FormDocument) getParent().getParent().getField("WM0_TblVeraenderungen")).addColumnListener(this, "WM0_NArt");
        ((FormDocument) getParent().getParent().getField("WM0_TblVeraenderungen")).addColumnListener(this, "WM0_NMenge");
    }

    /**
     * Every removal, including the table listener and its three column listeners, checks first
     * that the field still exists.
     */
    public void unregisterListeners() {
        super.unregisterListeners();
        //remove the listeners
        if (getParent().getParent().getField("WV0_NKategorie") != null) {
            getParent().getParent().getField("WV0_NKategorie").removeListener(this);
        }

        if (getParent().getParent().getField("WV0_NWertart") != null) {
            getParent().getParent().getField("WV0_NWertart").removeListener(this);
        }

        if (getField("WE0_DtZinstermin") != null) {
            getField("WE0_DtZinstermin").removeListener(this);
        }

        if (getField("WE0_DtEx") != null) {
            getField("WE0_DtEx").removeListener(this);
        }

        if (getField("WE0_DtZahlbar") != null) {
            getField("WE0_DtZahlbar").removeListener(this);
        }

        if (getParent().getParent().getField("WV0_NMenge") != null) {
            getParent().getParent().getField("WV0_NMenge").removeListener(this);
        }

        if ((FormDocument) getParent().getParent().getField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) getParent().getParent().getField("WM0_TblVeraenderungen")).removeListener(this);
        }
        if ((FormDocument) getParent().getParent().getField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) getParent().getParent().getField("WM0_TblVeraenderungen")).removeColumnListener(this, "WM0_DtVeraenderung");
        }
        if ((FormDocument) getParent().getParent().getField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) getParent().getParent().getField("WM0_TblVeraenderungen")).removeColumnListener(this, "WM0_NArt");
        }
        if ((FormDocument) getParent().getParent().getField("WM0_TblVeraenderungen") != null) {
            ((FormDocument) getParent().getParent().getField("WM0_TblVeraenderungen")).removeColumnListener(this, "WM0_NMenge");
        }
    }
}
