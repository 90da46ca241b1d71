package ch.talterio.securities;

import java.awt.Frame;

/**
 * The Kursliste search dialog under the name CategoryDialog tests for: it may already be cancelled
 * when its construction fails.
 */
public class ResultsDialog extends SearchDialog {

	public ResultsDialog(Frame frame) {
		super(frame);
	}
}
