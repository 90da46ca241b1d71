package ch.talterio.ui;

import ch.talterio.jastine.gui.MainFrame;
import ch.talterio.securities.ResultsDialog;

/**
 * The Kursliste search dialog that the controller opens for category 1.
 */
public class BondDialog extends ResultsDialog {

	public BondDialog(MainFrame frame) {
		super(frame);
	}
}
