/*
 * Stand-in for the console's user editor type: the console, which hands each account page the
 * entry it edits, is the host program and is not part of this project. Only the members that the
 * account pages call, working on attributes kept in memory.
 */
package com.belrovio.management.client.ug;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A directory entry being edited: attributes, named in any case, each holding a Vector of values.
 */
public class ResourcePageObservable
{
    Hashtable _attrs = new Hashtable();

    /** Adds the value to the attribute unless the attribute already holds it. */
    public void add(String attr, Object value)
    {
        Vector values = (Vector) _attrs.get(attr.toLowerCase());
        if (values == null)
            _attrs.put(attr.toLowerCase(), values = new Vector());
        if (!values.contains(value))
            values.addElement(value);
    }

    /** Returns a copy of the attribute's values, empty when the attribute is absent. */
    public Vector get(String attr)
    {
        Vector values = (Vector) _attrs.get(attr.toLowerCase());
        return values == null ? new Vector() : (Vector) values.clone();
    }

    public void replace(String attr, Vector values)
    {
        _attrs.put(attr.toLowerCase(), (Vector) values.clone());
    }

    public void delete(String attr)
    {
        _attrs.remove(attr.toLowerCase());
    }

    public String toString()
    {
        return _attrs.toString();
    }
}
