package ch.talterio.jfw.swing;

import ch.talterio.securities.BaseDialog;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The program's modal dialog (securities.BaseDialog) for subclasses that lay out their own
 * content and answer OK through onOk. Unless a subclass answers it, OK leaves the dialog as
 * Cancel does: the choice is made with the content's own buttons (CategoryDialog).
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

    public boolean onOk() {
        return onCancel();
    }
}
