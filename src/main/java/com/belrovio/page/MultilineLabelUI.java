/*
 * Breaks the label's text into lines in one greedy pass, and both sizing and painting run that
 * pass again with the same font, so size and painting break lines the same way. The wrap width
 * must be set before use: at its starting 0, every word lands on a line of its own.
 */
package com.belrovio.page;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Paints a label's text broken at spaces into lines no wider than the wrap width, and sizes the
 * label to them. A word wider than the wrap width stands on a line of its own.
 */
public class MultilineLabelUI extends BasicLabelUI
{
    int _wrap;

    public void setWrap(int width)
    {
        _wrap = width;
    }

    /**
     * Splitting on single spaces drops runs of spaces; with a wrap of 100, words of 40 and 50
     * pixels and a 5-pixel space fit on one line (95), and a third word starts a new one. Null or
     * empty text gives no lines.
     */
    Vector lines(JLabel label, FontMetrics fm)
    {
        Vector lines = new Vector();
        String line = null;
        StringTokenizer st = new StringTokenizer(label.getText() == null ? "" : label.getText(), " ");
        while (st.hasMoreTokens())
        {
            String word = st.nextToken();
            if (line != null && fm.stringWidth(line + " " + word) <= _wrap)
                line = line + " " + word;
            else
            {
                if (line != null)
                    lines.addElement(line);
                line = word;
            }
        }
        if (line != null)
            lines.addElement(line);
        return lines;
    }

    public Dimension getPreferredSize(JComponent c)
    {
        FontMetrics fm = c.getFontMetrics(c.getFont());
        Vector lines = lines((JLabel) c, fm);
        int width = 0;
        for (int i = 0; i < lines.size(); i++)
            width = Math.max(width, fm.stringWidth((String) lines.elementAt(i)));
        Insets in = c.getInsets();
        // Height is one font height per line plus the insets; with no lines only the insets
        // remain.
        return new Dimension(width + in.left + in.right, lines.size() * fm.getHeight() + in.top + in.bottom);
    }

    public void paint(Graphics g, JComponent c)
    {
        FontMetrics fm = c.getFontMetrics(c.getFont());
        Vector lines = lines((JLabel) c, fm);
        Insets in = c.getInsets();
        g.setFont(c.getFont());
        g.setColor(c.getForeground());
        // The first baseline sits one ascent below the top inset, and each later one a full font
        // height lower.
        int y = in.top + fm.getAscent();
        for (int i = 0; i < lines.size(); i++, y += fm.getHeight())
            g.drawString((String) lines.elementAt(i), in.left, y);
    }
}
