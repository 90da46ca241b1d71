package ch.talterio.jfw.dialog;

/**
 * An entry dialog (securities.BaseDialog): shown modally by showDialog, cancelled by onCancel and
 * closed by close.
 */
public interface FormDialog {

    int showDialog();

    boolean onCancel();

    void close();
}
