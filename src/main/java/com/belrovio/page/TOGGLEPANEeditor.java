/*
 * Builds a check box, or a radio button when style is "radio", whose selection enables or disables
 * a panel of content controls taken from the "content" tag; with modeinverse the contents are
 * enabled while the toggle is off instead. getEditor sets owner and layout, runs updateCommonAttrs
 * and updateAttrs, then registers the value and title attributes. updateAttrs builds the
 * components only on its first call and afterwards just refreshes the tip, text and value. User
 * clicks reach ToggleListener, which marks the editor modified and fires a change, while
 * setValueHandler raises fromSetValue and the static currentGroup so that programmatic changes are
 * not treated as user edits.
 */
package com.belrovio.page;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.BorderUIResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Provide toggle-pane coming with add-on panel.
 * The contents of the add-on panel are enabled or disabled by the
 * leader button control.
 */
public class TOGGLEPANEeditor extends AbstractEditor
{
    JPanel jbp;
    JComponent top;
    JComponent container;
    JPanel interior;
    JToggleButton toggle;
    AttrValue _valAttr;
    AttrValue _titleAttr;
    boolean _border;
    boolean _inline;
    boolean _modeInverse; // Contents Enabled when Off State

    /** Listener that updates the modified state and the contents on toggle changes.
     */
    class ToggleListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            // Changes made by setValueHandler are ignored here; that method sets the content state
            // itself and fires nothing.
            if (fromSetValue)
                return;
            Boolean newValue = new Boolean(toggle.isSelected());
            shuffle(newValue);

            // Marked modified only when a previous value exists, the value really changed, and the
            // change is not a side effect of setValueHandler on a radio in the same group, e.g.
            // another button's setValue deselecting this one leaves it unmodified.
            if (!AbstractCtrl.INITVAL.equals(_oldValue) &&
                !newValue.equals(_oldValue) &&
                (currentGroup == null || !_groupName.equals(currentGroup)) )
                TOGGLEPANEeditor.this.setModified(true);
            TOGGLEPANEeditor.this.firePropertyChange(_valAttr.getID(), _oldValue, newValue);
            if (interior != null)
            {
                // Non-inverse selected gives enabled contents; inverse selected gives disabled
                // contents.
                if (!_modeInverse)
                {
                    boolean b = toggle.isSelected();
                    setContentEnabledFlag(b);
                    interior.repaint();
                }
                else
                { // Contents Enabled when Off State
                    boolean b = toggle.isSelected();
                    setContentEnabledFlag(!b);
                    interior.repaint();
                }
            }
        }
    }

    /**
     * Paints the etched frame starting halfway down the switch row so the line runs through the
     * middle of the toggle, e.g. a 20-pixel row starts the frame 10 pixels below y.
     */
    static class ToggleBorder extends EtchedBorder
    {
        private TOGGLEPANEeditor  editor;

        private JComponent _switchPanel;
        private int _switchAlign;

        public ToggleBorder(TOGGLEPANEeditor editor, JComponent sp, int align) {
            this.editor = editor;
            _switchPanel = sp;
            _switchAlign = align;
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
        {
            Color color = g.getColor();
            int top = y+(_switchPanel.getHeight()>>1);
            int new_height = height-top;
            Border b = BorderUIResource.getEtchedBorderUIResource();
            b.paintBorder(c,g,x,top,width,new_height);
        }
    }

    String _groupName = "";
    Vector _contentList;

    /**
     * Returns the component of pane.
     */
    public Component getEditor(PageUI pui, Layout l)
    {
        owner = pui;
        layout = l;
        updateCommonAttrs();
        updateAttrs();
        addWriter(_valAttr);
        addReader(_titleAttr);
        return jbp;
    }

    protected void updateAttrs()
    {
        _valAttr = layout.getBooleanTag("val", PageUtil.BOOLEAN_FALSE);
        _titleAttr = layout.getStringTag("text", null);
        String ls = (String)_titleAttr.getValue();
        // Components are created once; later calls skip to the refresh steps below.
        if (jbp == null) {
            AttrValue av = layout.getStringTag("style");
            String type = (String)av.getValue();
            av = layout.getBooleanTag("showborder", PageUtil.BOOLEAN_TRUE);
            _border = ((Boolean)av.getValue()).booleanValue();
            av = layout.getBooleanTag("inline", PageUtil.BOOLEAN_FALSE);
            _inline = ((Boolean)av.getValue()).booleanValue();
            // Contents Enabled when Off State
            av = layout.getBooleanTag("modeinverse", PageUtil.BOOLEAN_FALSE);
            _modeInverse = ((Boolean)av.getValue()).booleanValue();
            if ("radio".equals(type)) {
                // Any style other than "radio", including none, gives a check box.
                toggle = new JRadioButton(ls);
            } else {
                toggle = new JCheckBox(ls);
            }
            toggle.setHorizontalAlignment(SwingConstants.LEFT);

            toggle.addItemListener(new ToggleListener());
            toggle.setOpaque(true);

            jbp = new JPanel();
            Component[] componentList;
            interior = new JPanel();
            _contentList = new Vector();
            av = layout.getObjectArrayTag("content");
            Object[] contentA = (Object[]) av.getValue();
            // Without content the pane is forced inline and shows only the toggle; the empty list
            // makes setContentEnabledFlag do nothing.
            if (contentA != null) {
                interior.setLayout(new BoxLayout(interior, BoxLayout.Y_AXIS));
                _contentList = owner.addContent(interior, contentA);
            } else {
                interior = null;
                _inline = true;
                _contentList = new Vector();
            }

            // Stacked mode puts the toggle row above the indented contents; the frame is only
            // drawn in this mode.
            if (!_inline && interior != null) {
                jbp.setLayout(new BoxLayout(jbp, BoxLayout.Y_AXIS));
                JPanel top = new JPanel();
                top.setAlignmentX(Component.LEFT_ALIGNMENT);
                top.setLayout(new BoxLayout(top, BoxLayout.X_AXIS));
                top.add(toggle);

                top.setBorder(new EmptyBorder(0,4,0,0));
                jbp.add(top);
                interior.setBorder(new EmptyBorder(6,6,6,6));
                interior.setAlignmentX(Component.LEFT_ALIGNMENT);
                jbp.add(interior);

                if (_border)
                    jbp.setBorder(new ToggleBorder(this, top, SwingConstants.LEFT));
            } else {
                // Inline mode puts toggle and contents side by side, top-aligned.
                jbp.setLayout(new BoxLayout(jbp, BoxLayout.X_AXIS));
                toggle.setAlignmentY(Component.TOP_ALIGNMENT);
                jbp.add(toggle);

                if (interior != null) {
                    interior.setLayout(new BoxLayout(interior, BoxLayout.X_AXIS));
                    interior.setAlignmentY(Component.TOP_ALIGNMENT);
                    jbp.add(interior);
                }
            }

            av = layout.getBooleanTag("showmodified", PageUtil.BOOLEAN_TRUE);
            setGiveModifiedHint(((Boolean)av.getValue()).booleanValue());
            componentList = new Component[2];
            componentList[0] = toggle;
            // This slot is null when there is no content.
            componentList[1] = interior;
            setComponents(componentList);
            av = layout.getStringTag("group");
            _groupName = (String)av.getValue();
            addToGroup(_groupName);
            AttrValue alignxAttr = layout.getFloatTag("alignx");
            AttrValue alignyAttr = layout.getFloatTag("aligny");
            Layout.setAlignment(jbp,alignxAttr,alignyAttr);
        }

        layout.setTip(toggle);
        toggle.setText(ls);
        // The value is reloaded from the attribute only if the user has not changed it, so a
        // pending edit survives a refresh.
        if (!isModified())
            setValue((Boolean)_valAttr.getValue());
        if (_modeInverse)
        {
            setContentEnabledFlag(!toggle.isSelected());
        }
    }

    /** Add the toggle button to a named button group.  Invoked at start-up. */
    public void addToGroup(String groupName)
    {
        // With no group found the toggle stays independent.
        ButtonGroup group = owner.getGroup(groupName);
        if (group != null)
            group.add(toggle);
    }

    /**
     * Sets the value of the toggle and enables or disables the contents
     *  to match it.
     */
    public boolean setValueHandler(Object s)
    {
        boolean b = ((Boolean)s).booleanValue();
        // Both flags must be set before setSelected so the resulting item event is skipped by this
        // listener and by group peers, and cleared afterwards.
        fromSetValue = true;
        currentGroup=_groupName;
        toggle.setSelected(b);
        // The selection is read back because a selected radio button in a ButtonGroup cannot be
        // deselected by setSelected(false), so the contents follow the real state.
        b = toggle.isSelected();
        setContentEnabledFlag(_modeInverse ? !b : b);
        currentGroup=null;
        fromSetValue = false;
        return true;
    }

    /**
     * Returns the value of the toggle.
     *
     * return whether the toggle is selected
     */
    public Object getValue()
    {
        return new Boolean(toggle.isSelected());
    }
 
    /** Adds a component to the content list.
    */
    public void addContentComponent(Object c)
    {
        if (_contentList == null)
            _contentList = new Vector();
        _contentList.addElement(c);
    }

    /**
     * Iterate content components enabling or disabling them depending on the flag
     *
     */
    protected void setContentEnabledFlag(boolean b)
    {
        if (_contentList != null) {
            Object o;
            Enumeration e = _contentList.elements();
            while (e.hasMoreElements()) {
                o = e.nextElement();
                // Controls are switched only if they allow disabling, plain components always, and
                // other objects are skipped.
                if (o instanceof AbstractCtrl) {
                    if (((AbstractCtrl) o).canDisable())
                        ((AbstractCtrl)o).setEnabledFlag(b);
                } else if (o instanceof Component) {
                    ((Component)o).setEnabled(b);
                }
            }
        }
    }


    /**
     * Iterate components enabling or disabling them depending on the flag
     *
     */
    protected void setEnabledFlag(boolean b)
    {
        // The toggle follows b, but contents are enabled only when b holds and the selection
        // matches the mode, e.g. b true, unselected, non-inverse leaves contents disabled.
        if(!_modeInverse)
        {
            toggle.setEnabled(b);
            boolean selected = toggle.isSelected();
            b = b && selected;
            setContentEnabledFlag(b);
        }
        else
        { // Contents Enabled when Off State
            toggle.setEnabled(b);
            boolean selected = toggle.isSelected();
            b = b && !selected;
            setContentEnabledFlag(b);            
        }
    }

    public void setModifiedHint(boolean flag)
    {
        // Without a label the toggle's own text shows the hint, blue when modified and black
        // otherwise.
        if (hasLabelCtrl())
            super.setModifiedHint(flag);
        else {
            if (flag)
                toggle.setForeground(Color.blue);
            else
                toggle.setForeground(Color.black);
            toggle.repaint();
        }
    }
    //////////////////////////////////////
    // Data member                      //
    //////////////////////////////////////
    static String currentGroup = null;
    /**
     * Per-instance flag, unlike currentGroup, which all editors share.
     */
    boolean fromSetValue = false;
}
