package ch.talterio.jfw.swing;

import javax.swing.LayoutFocusTraversalPolicy;

/**
 * Focus moves through a form in layout order.
 */
public class JfwFocusTraversalPolicy extends LayoutFocusTraversalPolicy {

    private static final long serialVersionUID = 1L;
}
