package ch.talterio.jastine.gui;

import ch.talterio.copy.IncomeTooltip;
import ch.talterio.copy.WertschriftenContext;
import ch.talterio.copy.WertschriftenController;
import ch.talterio.copy.WertschriftenImporter;
import ch.talterio.jastine.Application;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.Table;
import ch.talterio.jfw.Dialogs;
import ch.talterio.jfw.ScreenInfo;
import ch.talterio.jfw.Texts;
import ch.talterio.jfw.app.AppContext;
import ch.talterio.securities.income.SecuritiesReportForm;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;

/**
 * The main window: the entries of the securities list and of the DA-1 list, each in a table, with
 * New, Open and Import. It creates the application's two grids, registers itself as the main
 * frame and sets the controller going, which loads the Kursliste and the PaSta rules.
 */
public class MainFrame extends JFrame implements PropertyChangeListener {

	static final Logger LOG = Logger.getLogger("wv.MainFrame");

	/** The columns of the lists: field name and header text key. */
	static final String[][] COLUMNS = {
		{"WV0_NValorNr", "_Ergebnis.ValorenNr"},
		{"WV0_CName", "_Wertschrift.Bezeichnung"},
		{"WV0_NWaehrung", "_Wertschrift.Waehrung"},
		{"WV0_NMengeVorjahr", "_Veraenderungen.EndbestandVorjahr"},
		{"WV0_NMenge", "_Wertschrift.Stueckzahl"},
		{"WV0_NSteuerwertTotal", "_Wertschrift.SteuerwertTotal"},
		{"WV0_NErtragMitVst", "_Ertrag.MitVst"},
		{"WV0_NErtragOhneVst", "_Ertrag.OhneVst"},
		{"WV0_NErtragTotal", "_Ertrag.BruttoErtrag"}};

	private final String[] keys;
	private final JTable[] tables;
	private final JTabbedPane tabs = new JTabbedPane();
	private final JButton newButton = new JButton(Texts.getInstance().getText("_Hauptfenster.Neu"));
	private final JButton openButton = new JButton(Texts.getInstance().getText("_Hauptfenster.Oeffnen"));
	private final JButton importButton = new JButton(Texts.getInstance().getText("_Hauptfenster.Import"));
	private final JLabel status = new JLabel(Texts.getInstance().getText("_Hauptfenster.Laden"));

	public MainFrame() {
		super(Texts.getInstance().getText("_ProgramName"));
		WertschriftenController controller = WertschriftenController.getInstance();
		WertschriftenContext context = controller.getContext();
		keys = new String[] {context.getExistingKey(), context.getNewKey()};
		String[] titles = {"_Hauptfenster.Wertschriften", "_Hauptfenster.DA1"};
		tables = new JTable[keys.length];
		for (int i = 0; i < keys.length; i++) {
			Application.getInstance().getData().put(keys[i], new EntryGrid());
			tables[i] = new EntryTable(keys[i]);
			tabs.addTab(Texts.getInstance().getText(titles[i]), new JScrollPane(tables[i]));
		}
		newButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openEntry(getKey(), getGrid(getKey()).getRowCount());
			}
		});
		openButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openSelected();
			}
		});
		importButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				importFile();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(newButton);
		buttons.add(openButton);
		buttons.add(importButton);
		buttons.add(status);
		getContentPane().add(buttons, BorderLayout.NORTH);
		getContentPane().add(tabs, BorderLayout.CENTER);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(900, 500);

		AppContext.setMainFrame(this);
		controller.addPropertyChangeListener(this);
		controller.startProgress(2);
		setReady(false);
		Timer ready = new Timer(200, null);
		ready.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (WertschriftenController.getInstance().isReady()) {
					ready.stop();
					setReady(true);
				}
			}
		});
		ready.start();
	}

	private void setReady(boolean ready) {
		newButton.setEnabled(ready);
		openButton.setEnabled(ready);
		importButton.setEnabled(ready);
		status.setText(ready ? "" : Texts.getInstance().getText("_Hauptfenster.Laden"));
	}

	/** The key of the list shown. */
	public String getKey() {
		return keys[tabs.getSelectedIndex()];
	}

	public JTable getTable(String key) {
		return tables[java.util.Arrays.asList(keys).indexOf(key)];
	}

	static FormDocument getGrid(String key) {
		return Application.getInstance().getData().getGrids().get(key);
	}

	private void openSelected() {
		int row = getTable(getKey()).getSelectedRow();
		if (row >= 0) {
			openEntry(getKey(), row);
		}
	}

	/**
	 * Opens the entry dialog on a row of the grid; the row count of the grid opens a new entry.
	 * Rows the dialog created and never saved are dropped afterwards.
	 */
	public void openEntry(String key, int row) {
		FormDocument grid = getGrid(key);
		int count = grid.getRowCount();
		// The per-row trees work on the grid fetched last.
		Application.getInstance().getData().get(key);
		WertschriftenController.getInstance().open(key, row);
		for (int i = grid.getRowCount() - 1; i >= count; i--) {
			Field saved = grid.getRowAt(i).getField("WV0_BIstNichtNeu");
			if (saved == null || !saved.getBoolean()) {
				grid.removeRow(i);
			}
		}
		refresh();
	}

	/** Imports last year's entries from a file of rows into the list shown. */
	private void importFile() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			importFile(chooser.getSelectedFile(), getKey());
		}
	}

	public boolean importFile(File file, String key) {
		// The importer fills the list from its first row on.
		if (getGrid(key).getRowCount() > 0) {
			Dialogs.showMessage("_Hauptfenster.Import", "_Hauptfenster.ImportNurLeer");
			return false;
		}
		try {
			org.w3c.dom.Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			Application.getInstance().getData().get(key);
			boolean done = new WertschriftenImporter().importSecurities(doc.getDocumentElement(),
					key.equals(WertschriftenController.getInstance().getContext().getNewKey()));
			refresh();
			if (!done) {
				// importSecurities returns false when it dropped at least one row.
				Dialogs.showMessage("_Hauptfenster.Import", "_Hauptfenster.ImportUnvollstaendig");
			}
			return done;
		} catch (Exception e) {
			LOG.error("Import: " + e);
			Dialogs.showMessage("_ProgramName", e.toString());
			return false;
		}
	}

	public void refresh() {
		for (int i = 0; i < tables.length; i++) {
			((AbstractTableModel) tables[i].getModel()).fireTableDataChanged();
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		refresh();
	}

	/** The grid of the entries: each row is the form of one entry. */
	public static class EntryGrid extends FormDocument {
		public Table createRow(String type) {
			SecuritiesReportForm row = new SecuritiesReportForm();
			row.setName(type);
			row.setTable(this);
			row.initialize();
			return row;
		}
	}

	/** The list of one grid; its rows show the entry's income tooltip, a double click opens it. */
	class EntryTable extends JTable {
		private final String key;

		EntryTable(final String key) {
			this.key = key;
			setModel(new AbstractTableModel() {
				public int getRowCount() {
					return getGrid(key).getRowCount();
				}

				public int getColumnCount() {
					return COLUMNS.length;
				}

				public String getColumnName(int column) {
					return Texts.getInstance().getText(COLUMNS[column][1]);
				}

				public Object getValueAt(int row, int column) {
					Field f = getGrid(key).getRowAt(row).getField(COLUMNS[column][0]);
					if (f != null && f.hasValue() && "WV0_NWaehrung".equals(COLUMNS[column][0])) {
						// The currency number shown as its ISO code.
						return WertschriftenController.getInstance().getTaxRules().getCurrency((int) f.getDoubleValue())
								.getIsoCode();
					}
					return f == null ? "" : f.getDisplayText();
				}
			});
			// The amounts right-aligned, in their fields' formats as the entry dialog shows them.
			DefaultTableCellRenderer right = new DefaultTableCellRenderer();
			right.setHorizontalAlignment(SwingConstants.RIGHT);
			for (int i = 3; i < COLUMNS.length; i++) {
				getColumnModel().getColumn(i).setCellRenderer(right);
			}
			addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2 && openButton.isEnabled() && rowAtPoint(e.getPoint()) >= 0) {
						openEntry(EntryTable.this.key, rowAtPoint(e.getPoint()));
					}
				}
			});
		}

		public String getToolTipText(MouseEvent e) {
			int row = rowAtPoint(e.getPoint());
			if (row < 0) {
				return null;
			}
			String tip = ScreenInfo.isLargeScreen() ? IncomeTooltip.buildTooltip(getGrid(key), row)
					: IncomeTooltip.buildCompactTooltip(getGrid(key), row);
			return tip == null || tip.length() == 0 ? null : tip;
		}
	}

	public static void main(String[] args) {
		// Swiss German: the texts of the program and of the Kursliste are German, the number format Swiss.
		java.util.Locale.setDefault(new java.util.Locale("de", "CH"));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new MainFrame().setVisible(true);
			}
		});
	}
}
