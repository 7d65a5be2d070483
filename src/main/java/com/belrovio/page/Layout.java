package com.belrovio.page;

import javax.swing.JComponent;

import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * The tags of one control's layout. Every getter returns an AttrValue, never null; its value is
 * the default when the tag is absent or does not hold that type. A String tag starting with "$"
 * is bound: its value is that attribute of the owner's current page model.
 */
public class Layout
{
    PageUI _owner;
    Hashtable _tags;

    public Layout(PageUI owner, Hashtable tags)
    {
        _owner = owner;
        _tags = tags;
    }

    /** Returns the tag's ID and raw value, null when absent. */
    AttrValue getTag(String name)
    {
        Object v = _tags.get(name);
        if (v instanceof String && ((String) v).startsWith("$"))
        {
            String id = ((String) v).substring(1);
            PageModel model = _owner == null ? null : _owner.getPageModel();
            return new AttrValue(id, model == null ? null : model.getAttribute(id));
        }
        return new AttrValue(null, v);
    }

    public AttrValue getStringTag(String name)
    {
        return getStringTag(name, null);
    }

    public AttrValue getStringTag(String name, String def)
    {
        AttrValue av = getTag(name);
        if (!(av._value instanceof String))
            av._value = def;
        return av;
    }

    /** Takes a Boolean, or a String read as "true" in any case. */
    public AttrValue getBooleanTag(String name, Boolean def)
    {
        AttrValue av = getTag(name);
        if (av._value instanceof String)
            av._value = Boolean.valueOf((String) av._value);
        else if (!(av._value instanceof Boolean))
            av._value = def;
        return av;
    }

    public AttrValue getIntTag(String name, Integer def)
    {
        AttrValue av = getTag(name);
        if (av._value instanceof Number)
            av._value = new Integer(((Number) av._value).intValue());
        else if (av._value instanceof String)
            av._value = Integer.valueOf(((String) av._value).trim());
        else
            av._value = def;
        return av;
    }

    /** Returns a Float, null when absent. */
    public AttrValue getFloatTag(String name)
    {
        AttrValue av = getTag(name);
        if (av._value instanceof Number)
            av._value = new Float(((Number) av._value).floatValue());
        else if (av._value instanceof String)
            av._value = Float.valueOf(((String) av._value).trim());
        else
            av._value = null;
        return av;
    }

    public AttrValue getRectangleTag(String name, Rectangle def)
    {
        AttrValue av = getTag(name);
        if (!(av._value instanceof Rectangle))
            av._value = def;
        return av;
    }

    /** Returns an Object[], null when absent. */
    public AttrValue getObjectArrayTag(String name)
    {
        AttrValue av = getTag(name);
        if (!(av._value instanceof Object[]))
            av._value = null;
        return av;
    }

    /** Sets the tool tip from the "tip" tag. */
    public void setTip(JComponent c)
    {
        String tip = (String) getStringTag("tip").getValue();
        if (tip != null)
            c.setToolTipText(tip);
    }

    /** Applies the alignments whose values are not null. */
    public static void setAlignment(JComponent c, AttrValue x, AttrValue y)
    {
        if (x != null && x.getValue() != null)
            c.setAlignmentX(((Float) x.getValue()).floatValue());
        if (y != null && y.getValue() != null)
            c.setAlignmentY(((Float) y.getValue()).floatValue());
    }
}
