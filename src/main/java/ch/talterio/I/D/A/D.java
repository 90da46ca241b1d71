package ch.talterio.I.D.A;

import ch.talterio.securities.table.SecuritiesRow;

/** Income row of a bond valued per unit: interest date, quantity, income per unit, rate, with/without withholding tax and the two incomes. */
public class D extends SecuritiesRow {

    public D() {
        super("WE0_TblErtraege", new String[] { "WE0_DtZinstermin", "WE0_NMenge", "WE0_NErtragStueck", "WE0_NWaehrungKurs", "WE0_NErtragTypAuswahl",
                "WE0_NErtragMitVst", "WE0_NErtragOhneVst" });
        setCodeTable("WE0_NErtragTypAuswahl", "WertschriftErtragTypAuswahl");
    }
}
