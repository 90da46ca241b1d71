package ch.talterio.jfw.widgets;

import javax.swing.BorderFactory;

import ch.talterio.securities.components.WrappingTextArea;

/**
 * A hint under a title; the text wraps at word ends. The title may be a "_Group.Name" key.
 */
public class HintArea extends WrappingTextArea {

    private static final long serialVersionUID = 1L;

    public HintArea() {
        super();
        setMultiLine(true);
    }

    public void setTitle(String title) {
        setBorder(BorderFactory.createTitledBorder(WidgetSupport.text(title)));
    }
}
