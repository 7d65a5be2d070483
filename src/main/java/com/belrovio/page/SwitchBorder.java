package com.belrovio.page;

import javax.swing.JComponent;

/**
 * The border of a switchboard: an etched line that runs through the middle of the switch panel
 * and around the contents below it.
 */
public class SwitchBorder extends TOGGLEPANEeditor.ToggleBorder
{
    public SwitchBorder(JComponent switches, JComponent contents, int align)
    {
        super(null, switches, align);
    }
}
