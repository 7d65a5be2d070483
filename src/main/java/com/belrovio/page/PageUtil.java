package com.belrovio.page;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;

/**
 * Helpers shared by the page controls. Sizes are given in layout grid units.
 */
public class PageUtil
{
    public static final Boolean BOOLEAN_TRUE = Boolean.TRUE;
    public static final Boolean BOOLEAN_FALSE = Boolean.FALSE;

    /** Button sizes, in grid units of width and height. */
    public static final int[] BUTTON_MIN = { 10, 6 };
    public static final int[] BUTTON_MAX = { 30, 8 };
    /** The largest list or table. */
    public static final int[] LIST_MAX = { 60, 50 };

    static Frame _sharedFrame;

    public static boolean emptyString(String s)
    {
        return s == null || s.length() == 0;
    }

    /** Returns the Frame that holds the component, else a shared hidden one. */
    public static Frame getRootFrame(Component c)
    {
        for (Component p = c; p != null; p = p.getParent())
        {
            if (p instanceof Frame)
                return (Frame) p;
        }
        if (_sharedFrame == null)
            _sharedFrame = new Frame();
        return _sharedFrame;
    }

    /** Centres the window over the window that holds the owner. */
    public static void placeWindow(Component owner, Window window)
    {
        window.setLocationRelativeTo(SwingUtilities.getWindowAncestor(owner));
    }

    public static int getUnitX()
    {
        return 8;
    }

    public static int getUnitY()
    {
        return 4;
    }

    /**
     * Fixes the component's size to its preferred size rounded up to whole grid units, kept
     * between min and max units.
     */
    public static void stepSize(JComponent c, int[] min, int[] max)
    {
        Dimension d = c.getPreferredSize();
        int w = Math.min(Math.max((d.width + getUnitX() - 1) / getUnitX(), min[0]), max[0]);
        int h = Math.min(Math.max((d.height + getUnitY() - 1) / getUnitY(), min[1]), max[1]);
        d = new Dimension(w * getUnitX(), h * getUnitY());
        c.setMinimumSize(d);
        c.setPreferredSize(d);
        c.setMaximumSize(d);
    }
}
