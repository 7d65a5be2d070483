package com.belrovio.management.msgserv.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized strings of the messaging server's console pages. Each group has a resource bundle in
 * its own package: group "ug" reads com/belrovio/management/msgserv/ug/ug.properties.
 */
public class MsgUtil
{
    /** Returns the string of the key in the group's bundle, or null when either is missing. */
    public static String getString(String group, String key)
    {
        try
        {
            return ResourceBundle.getBundle("com.belrovio.management.msgserv." + group + "." + group).getString(key);
        }
        catch (MissingResourceException e)
        {
            return null;
        }
    }
}
