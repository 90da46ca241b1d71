package ch.talterio.jfw.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * Sizes of widgets from a column count, under every name the forms call.
 */
public class SizeUtil {

    protected SizeUtil() {
    }

    /**
     * The preferred size of the component when it shows the given number of columns: a column is
     * the width of a digit in its font (the forms' fields hold mostly numbers and dates); the
     * height stays the component's own.
     */
    public static Dimension preferredSize(JComponent c, int columns) {
        Insets insets = c.getInsets();
        int width = columns * c.getFontMetrics(c.getFont()).charWidth('0') + insets.left + insets.right;
        return new Dimension(width, c.getPreferredSize().height);
    }

    public static Dimension sizeForColumns(JComponent c, int columns) {
        return preferredSize(c, columns);
    }

    public static Dimension forColumns(JComponent c, int columns) {
        return preferredSize(c, columns);
    }

    public static Dimension columnSize(JComponent c, int columns) {
        return preferredSize(c, columns);
    }

    public static Dimension sizeFor(JComponent c, int columns) {
        return preferredSize(c, columns);
    }

    /** Gives every component the largest preferred width and height among them. */
    public static void equalizeSizes(Component[] components) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < components.length; i++) {
            Dimension d = components[i].getPreferredSize();
            width = Math.max(width, d.width);
            height = Math.max(height, d.height);
        }
        for (int i = 0; i < components.length; i++) {
            components[i].setPreferredSize(new Dimension(width, height));
        }
    }

    public static void groupComponents(Component[] components) {
        equalizeSizes(components);
    }

    public static void setEnabled(JComponent[] components, boolean enabled) {
        for (int i = 0; i < components.length; i++) {
            components[i].setEnabled(enabled);
        }
    }
}
