package ch.talterio.jfw.swing;

import ch.talterio.securities.BaseDialog;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The program's modal dialog (securities.BaseDialog) for subclasses that lay out their own
 * content and answer OK through onOk.
 */
public class StandardDialog extends BaseDialog {

    public StandardDialog() {
        super();
    }

    public StandardDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public StandardDialog(JDialog owner, boolean modal) {
        super(owner, modal);
    }
}
