package com.belrovio.page;

/**
 * The value of one layout tag. A tag written as "$name" is bound to the page-model variable
 * "name", which is its ID; a tag holding a plain value has no ID.
 */
public class AttrValue
{
    String _id;
    Object _value;

    public AttrValue(String id, Object value)
    {
        _id = id;
        _value = value;
    }

    public Object getValue()
    {
        return _value;
    }

    /** Returns the bound page-model variable, or null for a plain value. */
    public String getID()
    {
        return _id;
    }
}
