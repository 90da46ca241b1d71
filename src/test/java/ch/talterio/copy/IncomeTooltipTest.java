/*
 * Checks the tooltip of an entry in the list of existing securities. With no income rows, no
 * tooltip text is expected. After an income row with an ex date and a quantity is added, the text
 * built for row 0 must name the income and show both values.
 */
package ch.talterio.copy;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.talterio.jastine.Application;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.gui.MainFrame;

import org.junit.Test;

public class IncomeTooltipTest {

	@Test
	public void showsTheIncomeRowsOfAnEntry() {
		MainFrame frame = new MainFrame();
		String key = WertschriftenController.getInstance().getContext().getExistingKey();
		FormDocument grid = Application.getInstance().getData().getGrids().get(key);
		Table entry = grid.getRow(0, true);
		entry.getField("WV0_NWertart").setValue(new Double(2));
		// The mouse event points near the table's top left corner. The entry there has
		// WV0_NWertart set but no income rows yet.
		assertNull(frame.getTable(key).getToolTipText(new java.awt.event.MouseEvent(frame.getTable(key), 0, 0, 0, 5, 5, 0, false)));

		Table income = ((FormDocument) entry.getField("WE0_TblErtraege")).getRow(0, true);
		income.getField("WE0_DtEx").setValue("15.04.2025");
		income.getField("WE0_NMenge").setValue(new Double(200));

		String tip = IncomeTooltip.buildTooltip(grid, 0);
		assertTrue(tip, tip.contains("Erträge"));
		assertTrue(tip, tip.contains("15.04.2025"));
		assertTrue(tip, tip.contains("200"));
		frame.dispose();
	}
}
