/*
 * Builds a panel with a vertical stack of switch components placed above a vertical stack of
 * content components, filling each from the layout's "switch" and "content" tags through the
 * owning PageUI. getEditor stores the layout and owner, then runs updateCommonAttrs, updateAttrs
 * and updatePane in that order, because updatePane places the panels that updateAttrs creates. The
 * editor holds no value of its own.
 */
package com.belrovio.page;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

/**
 * Provides switch-board panel.
 * Panel consists of switch-pane container and content pane container.
 */
public class SWITCHBOARDeditor extends AbstractEditor {
    JPanel _switchBoard;
    JPanel _switches;
    JPanel _contents;
    Vector _switchList;
    Vector _contentList;
    int _switchAlign;
    boolean _switchBorder;

    /**
     * Each call builds new panels, so the returned component reflects the layout passed in this
     * time; owner and layout must be set first because updateAttrs reads tags and calls
     * owner.addContent.
     */
    public Component getEditor(PageUI pui, Layout l) {
        layout = l;
        owner = pui;
        updateCommonAttrs();
        updateAttrs();
        updatePane();
        return _switchBoard;
    }

    protected void updateAttrs() {
        AttrValue av = layout.getStringTag("switchborder", "true");
        // Boolean.valueOf yields true only for "true" in any letter case, so a value such as "yes"
        // turns the border off.
        _switchBorder = Boolean.valueOf((String) av.getValue()).booleanValue();
        av = layout.getStringTag("switchalign", "left");
        String align = (String) av.getValue();
        // Any value other than "right" or "center", including unknown text, falls back to LEFT.
        if ("right".equals(align))
            _switchAlign = SwingConstants.RIGHT;
        else if ("center".equals(align))
            _switchAlign = SwingConstants.CENTER;
        else
            _switchAlign = SwingConstants.LEFT;
        _switches = new JPanel();
        _switches.setLayout(new BoxLayout(_switches, BoxLayout.Y_AXIS));
        if (_switchBorder)
            _switches.setBorder(PageUI.etchedBorder());
        // With no "switch" tag the switch panel stays empty.
        av = layout.getObjectArrayTag("switch");
        if (av != null) {
            _switchList = owner.addContent(_switches, (Object[]) av.getValue());
        }
        _contents = new JPanel();
        _contents.setLayout(new BoxLayout(_contents, BoxLayout.Y_AXIS));
        av = layout.getObjectArrayTag("content");
        if (av != null) {
            _contentList = owner.addContent(_contents, (Object[]) av.getValue());
        }
    }

    protected void updatePane() {
        GridBagConstraints gbc = new GridBagConstraints();
        _switchBoard = new JPanel(new GridBagLayout());
        _switchBoard.setAlignmentX(Component.LEFT_ALIGNMENT);
        _switchBoard.setAlignmentY(Component.TOP_ALIGNMENT);
        _switchBoard.setBorder(new SwitchBorder(_switches, _contents, _switchAlign));
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.NONE;
        // The switch row's anchor follows the alignment, e.g. "center" gives NORTH so the switches
        // sit centred at the top of their cell.
        if (_switchAlign == SwingConstants.RIGHT)
            gbc.anchor = GridBagConstraints.NORTHEAST;
        else if (_switchAlign == SwingConstants.CENTER)
            gbc.anchor = GridBagConstraints.NORTH;
        else
            gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(0, 6, 6, 6);
        _switchBoard.add(_switches, gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(6, 6, 6, 6);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // Only the content row gets nonzero weights, so extra space goes to row 1 while the switch
        // row keeps its preferred size; with fill NONE the contents stay at their preferred size,
        // pinned top-left.
        gbc.weightx = 0.5;
        gbc.weighty = 0.5;
        _switchBoard.add(_contents, gbc);
    }

    /**
     * Accepts any data and reports success, since the panel stores nothing.
     */
    public boolean setValueHandler(Object data) {
        return true;
    }

    public Object getValue() {
        return null;
    }

    public void setEnabledFlag(boolean b) {
    }
}
