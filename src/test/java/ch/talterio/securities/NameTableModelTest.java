package ch.talterio.securities;

import static org.junit.Assert.assertEquals;

import ch.talterio.kursliste.Bond;
import ch.talterio.kursliste.SearchCriteria;
import ch.talterio.kursliste.SearchHit;
import ch.talterio.loader.RulesLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

public class NameTableModelTest {

    /** The name search's table shows a variable-rate bond with its kind, "VAR." and its dates. */
    @Test
    public void nameSearchRowShowsKindRateAndDates() throws Exception {
        SearchCriteria c = new SearchCriteria();
        Vector kinds = new Vector();
        kinds.add(Bond.class);
        c.setClasses(kinds);
        c.setName("UBS Group");
        ArrayList rows = new ArrayList(RulesLoader.loadKursliste().search(c));
        NameTableModel model = new NameTableModel(rows);

        assertEquals(11, model.getColumnCount());
        SearchHit hit = model.getRow(0);
        assertEquals(Long.valueOf(55000001), model.getValueAt(0, 0));
        assertEquals("Obligation inländisch", model.getValueAt(0, 1));
        assertEquals(hit.getTitle(), model.getValueAt(0, 2));
        assertEquals("VAR.", model.getValueAt(0, 5));
        assertEquals(day(2026, 7, 13), model.getValueAt(0, 7));
        assertEquals(new BigDecimal("100.10"), model.getValueAt(0, 9));
        assertEquals("%", model.getValueAt(0, 10));
        assertEquals(null, model.getRow(rows.size()));
    }

    private static Date day(int year, int month, int day) {
        return new ch.talterio.jfw.types.date.DateValue(year, month, day).getTime();
    }
}
