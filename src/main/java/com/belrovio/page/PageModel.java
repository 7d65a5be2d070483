package com.belrovio.page;

import java.util.Hashtable;

/**
 * The variables that a page's bound tags read and its controls write, and the table of named
 * pages (such as a table's "stdadd" and "stdedit" dialog pages) that its controls open.
 */
public class PageModel
{
    Hashtable _attrs;
    Hashtable _uiTable = new Hashtable();

    public PageModel(Hashtable attrs)
    {
        _attrs = attrs;
    }

    public Hashtable getAttributes()
    {
        return _attrs;
    }

    public Object getAttribute(String id)
    {
        return _attrs.get(id);
    }

    /** A null value removes the variable. */
    public void setAttribute(String id, Object value)
    {
        if (value == null)
            _attrs.remove(id);
        else
            _attrs.put(id, value);
    }

    /** The named PageUIs that the caller fills. */
    public Hashtable getUITable()
    {
        return _uiTable;
    }

    /**
     * Saves the values; returns null on success, or an array whose first element names the value
     * that is missing. This model keeps its values in place and always succeeds.
     */
    public Object[] saveAttributes()
    {
        return null;
    }
}
