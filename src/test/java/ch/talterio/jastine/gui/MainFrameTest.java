package ch.talterio.jastine.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.form.FormDocument;

import org.junit.Test;

public class MainFrameTest {

	@Test
	public void startsLoadingTheRulesAndListsTheEntriesOfBothGrids() throws Exception {
		MainFrame frame = new MainFrame();
		WertschriftenController controller = WertschriftenController.getInstance();
		for (int i = 0; i < 100 && !controller.isReady(); i++) {
			Thread.sleep(100);
		}
		assertTrue(controller.isReady());

		String da1 = controller.getContext().getNewKey();
		FormDocument grid = (FormDocument) Application.getInstance().getData().getGrids().get(da1);
		grid.getRow(0, true).getField("WV0_CName").setValue("Roche Holding AG");
		frame.refresh();

		assertEquals(1, frame.getTable(da1).getRowCount());
		assertEquals("Roche Holding AG", frame.getTable(da1).getValueAt(0, 1));
		assertEquals(0, frame.getTable(controller.getContext().getExistingKey()).getRowCount());
		frame.dispose();
	}
}
