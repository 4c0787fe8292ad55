package com.zentebex.evo.android.coresdk.error;

/**
 * Base of the errors the EVO reports to its callbacks and listeners.
 */
public abstract class AbstractEVOException extends Exception
{
    protected AbstractEVOException(String what)
    {
        super(what);
    }

    /**
     * @return what went wrong.
     */
    public String getWhat()
    {
        return this.getMessage();
    }
}
