package ch.talterio.I.D.A;

import ch.talterio.securities.table.SecuritiesRow;

/** Income row of a bond valued in percent: interest date, nominal, interest rate, rate, with/without withholding tax and the two incomes. */
public class J extends SecuritiesRow {

    public J() {
        super("WE0_TblErtraege", new String[] { "WE0_DtZinstermin", "WE0_NMenge", "WE0_NZinssatz", "WE0_NWaehrungKurs", "WE0_NErtragTypAuswahl",
                "WE0_NErtragMitVst", "WE0_NErtragOhneVst" });
        setCodeTable("WE0_NErtragTypAuswahl", "WertschriftErtragTypAuswahl");
    }
}
