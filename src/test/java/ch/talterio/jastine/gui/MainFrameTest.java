/*
 * Starts the program through TestSupport, which waits until the controller reports the Kursliste
 * and rules loaded. It then fills one entry into the grid under the new key and refreshes the main
 * window. The table must list that row, and the grid under the existing key must stay empty.
 */
package ch.talterio.jastine.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.talterio.TestSupport;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.form.FormDocument;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.junit.Test;

public class MainFrameTest {

	@Test
	public void startsLoadingTheRulesAndListsTheEntriesOfBothGrids() throws Exception {
		MainFrame frame = TestSupport.start();
		WertschriftenController controller = WertschriftenController.getInstance();
		assertTrue(controller.isReady());

		String da1 = controller.getContext().getNewKey();
		FormDocument grid = Application.getInstance().getData().getGrids().get(da1);
		grid.getRow(0, true).getField("WV0_CName").setValue("Roche Holding AG");
		grid.getRowAt(0).getField("WV0_NSteuerwertTotal").setValue(Double.valueOf(7886.4));
		frame.refresh();

		assertEquals(1, frame.getTable(da1).getRowCount());
		assertEquals("Roche Holding AG", frame.getTable(da1).getValueAt(0, 1));
		// An amount right-aligned, in the format of its field in the entry dialog.
		JTable table = frame.getTable(da1);
		// The total 7886.4 is shown as 7'886.40, with an apostrophe between thousands and two
		// decimals kept.
		assertEquals("7'886.40", table.getValueAt(0, 5));
		// prepareRenderer returns the label that is painted for that cell, so its alignment is the
		// one the user sees.
		assertEquals(SwingConstants.RIGHT, ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 5), 0, 5)).getHorizontalAlignment());
		assertEquals(0, frame.getTable(controller.getContext().getExistingKey()).getRowCount());
		frame.dispose();
	}
}
