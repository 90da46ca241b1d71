package ch.talterio.securities;

import ch.talterio.securities.table.SecuritiesRow;

/**
 * A change row of an entry (grid WM0_TblVeraenderungen): date, kind, quantity, reason and the
 * amounts with and without withholding tax.
 */
public class ChangesRow extends SecuritiesRow {

    public ChangesRow() {
        super("WM0_TblVeraenderungen", new String[] { "WM0_DtVeraenderung", "WM0_NArt", "WM0_NMenge", "WM0_CGrund",
                "WM0_NBundMitVst", "WM0_NBundOhneVst", "WM0_NKantonOhneVst" });
    }
}
