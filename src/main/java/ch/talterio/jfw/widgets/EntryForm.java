package ch.talterio.jfw.widgets;

/**
 * The panel that holds an entry's form in the entry panel.
 */
public class EntryForm extends FormPanel {

    private static final long serialVersionUID = 1L;
}
