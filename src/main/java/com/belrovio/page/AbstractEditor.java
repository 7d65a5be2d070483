package com.belrovio.page;

import javax.swing.JComponent;
import javax.swing.JLabel;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * A control built from a layout, whose value may be bound to page-model variables: it writes its
 * value to the variables of its writers and is reloaded when a variable of its readers changes.
 */
public abstract class AbstractEditor extends AbstractCtrl
{
    protected PageUI owner;
    protected Layout layout;
    protected Object _oldValue = INITVAL;

    JLabel _labelCtrl;
    Object[] _components;
    boolean _modified;
    boolean _giveModifiedHint = true;
    boolean _shuffling;
    Vector _writers = new Vector();
    Vector _readers = new Vector();

    /** Builds the control on the page from the layout and returns its component. */
    public abstract Component getEditor(PageUI page, Layout layout);

    /** Reads the layout: the first call builds the control, later calls reload it. */
    protected abstract void updateAttrs();

    protected abstract boolean setValueHandler(Object value);

    public abstract Object getValue();

    /** Reads the tags that every control has: "label" and "candisable". */
    protected void updateCommonAttrs()
    {
        String label = (String) layout.getStringTag("label").getValue();
        if (label != null)
            _labelCtrl = new JLabel(label);
        _canDisable = ((Boolean) layout.getBooleanTag("candisable", PageUtil.BOOLEAN_TRUE).getValue()).booleanValue();
    }

    public boolean hasLabelCtrl()
    {
        return _labelCtrl != null;
    }

    /** Shows the value, records it as the old value and writes it to the page model. */
    public void setValue(Object value)
    {
        _oldValue = value;
        setValueHandler(value);
        shuffle(value);
    }

    /**
     * Puts the value into the page model under each writer's ID, then reloads the other controls
     * that read one of those IDs.
     */
    protected void shuffle(Object value)
    {
        PageModel model = owner.getPageModel();
        if (model == null || _shuffling)
            return;
        _shuffling = true;
        try
        {
            for (int i = 0; i < _writers.size(); i++)
            {
                String id = (String) _writers.elementAt(i);
                model.setAttribute(id, value);
                for (int j = 0; j < owner._controls.size(); j++)
                {
                    AbstractEditor c = (AbstractEditor) owner._controls.elementAt(j);
                    if (c != this && c._readers.contains(id))
                        c.updateAttrs();
                }
            }
        }
        finally
        {
            _shuffling = false;
        }
    }

    /** Binds the control's value to the variable of the tag; a tag with no ID binds nothing. */
    public void addWriter(AttrValue av)
    {
        if (av.getID() != null)
            _writers.addElement(av.getID());
    }

    /** Has the control reloaded when the variable of the tag changes. */
    public void addReader(AttrValue av)
    {
        if (av.getID() != null)
            _readers.addElement(av.getID());
    }

    public void setModified(boolean b)
    {
        _modified = b;
        if (_giveModifiedHint)
            setModifiedHint(b);
    }

    public boolean isModified()
    {
        return _modified;
    }

    public void setGiveModifiedHint(boolean b)
    {
        _giveModifiedHint = b;
    }

    /** Turns the label, or without one the control's components, blue when modified. */
    public void setModifiedHint(boolean flag)
    {
        Color color = flag ? Color.blue : Color.black;
        if (hasLabelCtrl())
            _labelCtrl.setForeground(color);
        else if (_components != null)
        {
            for (int i = 0; i < _components.length; i++)
            {
                if (_components[i] instanceof JComponent)
                    ((JComponent) _components[i]).setForeground(color);
            }
        }
    }

    /** The components that show the modified hint; nulls and non-components are skipped. */
    public void setComponents(Object[] components)
    {
        _components = components;
    }

    /** Reports a change of the variable id to the listeners added to the page. */
    public void firePropertyChange(String id, Object oldValue, Object newValue)
    {
        PropertyChangeEvent e = new PropertyChangeEvent(this, id, oldValue, newValue);
        for (int i = 0; i < owner._valueListeners.size(); i++)
            ((PropertyChangeListener) owner._valueListeners.elementAt(i)).propertyChange(e);
    }
}
