/*
 * Imports a sample file of last year's list into the existing-securities grid, with a Swing timer
 * playing the user. The test expects the import to report failure and to show a single message
 * about the incomplete import. Two rows must be taken over, in the file's order, and the second
 * one must appear in the main window's table.
 */
package ch.talterio.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ch.talterio.TestSupport;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.gui.MainFrame;
import ch.talterio.jfw.Texts;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.Test;

public class WertschriftenImporterTest {

	@Test
	public void importsLastYearsRowsIntoTheList() throws Exception {
		MainFrame frame = new MainFrame();
		String key = WertschriftenController.getInstance().getContext().getExistingKey();
		File sample = new File(getClass().getResource("vorjahr.xml").toURI());

		final List<Object> messages = new ArrayList<Object>();
		// Every 100 ms the timer looks through all windows for a showing message box, so a box
		// opened during importFile is answered instead of waiting for a click.
		Timer user = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window w : Window.getWindows()) {
					JOptionPane box = TestSupport.box(w);
					if (box != null) {
						messages.add(box.getMessage());
						// Setting the value closes the box as if OK had been pressed; its message
						// was recorded just before.
						box.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
					}
				}
			}
		});
		user.start();

		// The row in a currency the Kursliste lacks is dropped, and the main window says so once.
		assertFalse(frame.importFile(sample, key));
		user.stop();
		assertEquals(1, messages.size());
		assertEquals(Texts.getInstance().getText("_Hauptfenster.ImportUnvollstaendig"), messages.get(0));

		FormDocument grid = Application.getInstance().getData().getGrids().get(key);
		// The bond repaid before the tax year is not taken over.
		assertEquals(2, grid.getRowCount());
		Table shares = grid.getRowAt(0);
		assertEquals("Nestlé AG Namenaktien", shares.getField("WV0_CName").getText());
		assertEquals(3886335, shares.getField("WV0_NValorNr").getDoubleValue(), 0);
		assertEquals(40, shares.getField("WV0_NMengeVorjahr").getDoubleValue(), 0);
		assertEquals(2, shares.getField("WV0_NKategorie").getDoubleValue(), 0);
		Table apple = grid.getRowAt(1);
		assertEquals("Apple Inc.", apple.getField("WV0_CName").getText());
		assertEquals("USD", apple.getField("WV0_CWaehrungCode").getText());
		// The expected country number is not written into the test. It is asked from the loaded
		// tax rules for the code US, with a null first argument.
		assertEquals(WertschriftenController.getInstance().getTaxRules().getCountryNumber(null, "US"),
				apple.getField("WV0_NStaat").getDoubleValue(), 0);
		// Row 1 of the table is the Apple entry: column 1 shows its name, column 2 its currency
		// and column 3 the text "15".
		assertEquals("Apple Inc.", frame.getTable(key).getValueAt(1, 1));
		assertEquals("USD", frame.getTable(key).getValueAt(1, 2));
		assertEquals("15", frame.getTable(key).getValueAt(1, 3));
		frame.dispose();
	}
}
