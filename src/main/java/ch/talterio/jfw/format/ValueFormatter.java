package ch.talterio.jfw.format;

import java.util.ArrayList;
import java.util.List;

import ch.talterio.jastine.format.ComboFormatter;
import ch.talterio.jastine.model.CodeTable;
import ch.talterio.jfw.list.CodeEntry;
import ch.talterio.jfw.model.ListItem;
import ch.talterio.kursliste.Currency;
import ch.talterio.kursliste.CurrencyFinder;

/**
 * Shows a stored number (Double) as the text it stands for: the text of a code table's entry, or
 * the ISO code of a Kursliste currency. What the user chose goes back as its number.
 */
public class ValueFormatter extends ComboFormatter {

    private final CodeTable table;

    private final CurrencyFinder currencies;

    public ValueFormatter(CodeTable table) {
        this.table = table;
        this.currencies = null;
    }

    public ValueFormatter(CurrencyFinder currencies) {
        this.table = null;
        this.currencies = currencies;
    }

    /** The text of the number; a number without text as it is. */
    public Object toDisplay(Object value) {
        if (!(value instanceof Number)) {
            return value;
        }
        int n = ((Number) value).intValue();
        if (table != null) {
            CodeTable.Entry e = table.getEntry(n);
            return e == null ? value : e.getText();
        }
        Currency c = currencies.withId(n).find();
        return c == null ? value : c.getIsoCode();
    }

    /** The entries to choose from: those of the code table, or the currencies. */
    public List getEntries() {
        if (table == null) {
            return currencies.getCurrencies();
        }
        List entries = new ArrayList();
        for (int i = 0; i < table.getSize(); i++) {
            CodeTable.Entry e = table.getEntries().get(i);
            entries.add(new CodeEntry(e.getNumber(), e.getText(), e.getCode(), new Double(e.getNumber())));
        }
        return entries;
    }

    /** The number of what was chosen: an entry or a number (as ComboFormatter reads it), or a text of the code table. */
    public Object fromDisplay(Object value) {
        Object n = super.fromDisplay(value);
        Object v = value instanceof ListItem ? ((ListItem) value).getValue() : value;
        if (n == null && v instanceof String && table != null) {
            for (int i = 0; i < table.getSize(); i++) {
                CodeTable.Entry e = table.getEntries().get(i);
                if (e.getText().equals(v)) {
                    return new Double(e.getNumber());
                }
            }
        }
        return n;
    }
}
