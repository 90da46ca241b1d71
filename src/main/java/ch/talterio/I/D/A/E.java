package ch.talterio.I.D.A;

import ch.talterio.securities.table.SecuritiesRow;

/** Income row of a share of the DA-1 list: ex and payment date, quantity, GA, income per unit, rate, total, lump-sum credit percent and amount, US retention. */
public class E extends SecuritiesRow {

    public E() {
        super("WE0_TblErtraege", new String[] { "WE0_DtEx", "WE0_DtZahlbar", "WE0_NMenge", "WE0_BIstGA", "WE0_NErtragStueck", "WE0_NWaehrungKurs",
                "WE0_NErtragTotal", "WE0_NPauschSteueranrechnungProzent", "WE0_NPauschSteueranrechnungWaehrung", "WE0_NRueckbehaltUSA" });
    }
}
