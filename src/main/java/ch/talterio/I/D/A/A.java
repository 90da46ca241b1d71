package ch.talterio.I.D.A;

import ch.talterio.securities.table.SecuritiesRow;

/** Income row of a share: ex and payment date, quantity, GA, income per unit, rate, with/without withholding tax and the two incomes. */
public class A extends SecuritiesRow {

    public A() {
        super("WE0_TblErtraege", new String[] { "WE0_DtEx", "WE0_DtZahlbar", "WE0_NMenge", "WE0_BIstGA", "WE0_NErtragStueck", "WE0_NWaehrungKurs",
                "WE0_NErtragTypAuswahl", "WE0_NErtragMitVst", "WE0_NErtragOhneVst" });
        setCodeTable("WE0_NErtragTypAuswahl", "WertschriftErtragTypAuswahl");
    }
}
