/*
 * Paints a two-pixel etched line, a shadow row above a light row, at the chosen edge. It reserves
 * exactly those two pixels as inset on that side only.
 */
package ch.talterio.jfw.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * A separator line along the top edge (true) or the bottom edge (false) of a component.
 */
public class SeparatorBorder extends AbstractBorder {

    private static final long serialVersionUID = 1L;

    private final boolean top;

    public SeparatorBorder(boolean top) {
        this.top = top;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color shadow = UIManager.getColor("Separator.foreground");
        Color light = UIManager.getColor("Separator.background");
        // For the bottom edge the pair starts two pixels before the end; for example, y=0 and
        // height=20 draw rows 18 and 19.
        int ly = top ? y : y + height - 2;
        g.setColor(shadow != null ? shadow : Color.GRAY);
        g.drawLine(x, ly, x + width - 1, ly);
        g.setColor(light != null ? light : Color.WHITE);
        g.drawLine(x, ly + 1, x + width - 1, ly + 1);
    }

    public Insets getBorderInsets(Component c) {
        return top ? new Insets(2, 0, 0, 0) : new Insets(0, 0, 2, 0);
    }

    /**
     * Fills the caller's Insets object with the same values getBorderInsets(c) gives, and returns
     * that object.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        Insets i = getBorderInsets(c);
        insets.set(i.top, i.left, i.bottom, i.right);
        return insets;
    }
}
