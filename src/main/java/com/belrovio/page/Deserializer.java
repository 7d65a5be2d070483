package com.belrovio.page;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Base64;

/**
 * Reads values that are held as Base64 text of a Java-serialized object.
 */
public class Deserializer
{
    /** Returns the object that the text holds, or null when it holds none. */
    public static Object deserializeObject(String s)
    {
        if (s == null)
            return null;
        try
        {
            byte[] bytes = Base64.getMimeDecoder().decode(s);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try
            {
                return in.readObject();
            }
            finally
            {
                in.close();
            }
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
