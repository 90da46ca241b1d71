package ch.talterio.jfw.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CodeListTest {

    @Test
    public void sortsByCodeAndFindsEntriesAddedAfterwards() {
        CodeList l = new CodeList();
        l.add(new CodeEntry(7, "US-Dollar", "USD", "usd"));
        l.add(new CodeEntry(3, "Euro", "EUR", "eur"));
        l.sort(CodeList.BY_CODE);
        l.refresh();
        l.add(0, new CodeEntry(1, "Franken", "CHF", "chf"));
        assertEquals("CHF", ((CodeEntry) l.get(0)).getCode());
        assertEquals("EUR", ((CodeEntry) l.get(1)).getCode());
        assertEquals("chf", l.findByNumber(1).getValue());
        assertEquals(7, l.getEntry(7).getCode());
        assertNull(l.findById(99));
    }

    @Test
    public void blankComboItemHasNoValue() {
        ItemList currencies = new ItemList();
        currencies.add(new ComboItem(5, "Euro", "EUR", "eur"));
        assertNull(new ComboItem(currencies, -1, "").getValue());
        assertEquals("eur", new ComboItem(currencies, 5, "Euro").getValue());
    }
}
