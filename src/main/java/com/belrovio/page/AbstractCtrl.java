package com.belrovio.page;

/**
 * A page control that a containing control can enable and disable.
 */
public abstract class AbstractCtrl
{
    /** The old value of a control that has not been given a value yet. */
    public static final Object INITVAL = new Object();

    boolean _canDisable = true;

    /** Returns false when a containing control must leave this control's state alone. */
    public boolean canDisable()
    {
        return _canDisable;
    }

    protected abstract void setEnabledFlag(boolean b);
}
