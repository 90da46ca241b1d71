package ch.talterio.kursliste;

import ch.admin.estv.xmlns.ictax.x110.kursliste.InstrumentCurrencyNote;

/**
 * A currency note of the Kursliste. Its number is the note's id; its name comes from the currency
 * names of the list (setName).
 */
public class CurrencyNoteImpl extends AbstractSecurity implements ch.talterio.model.Currency {

    private final InstrumentCurrencyNote xml;
    private String name;

    public CurrencyNoteImpl(InstrumentCurrencyNote note) {
        super(note, note.getTaxValue(), SecurityType.CURRENCY_NOTE);
        xml = note;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getIsoCode() {
        return xml.getCurrency();
    }

    public Number getNumber() {
        return Integer.valueOf(xml.getId().intValue());
    }

    public int getDenomination() {
        return xml.getDenomination();
    }
}
