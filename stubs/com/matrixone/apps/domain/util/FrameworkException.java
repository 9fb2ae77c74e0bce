// Stand-in for ENOVIA's FrameworkException.
package com.matrixone.apps.domain.util;

public class FrameworkException extends Exception
{
    public FrameworkException(Exception cause)
    {
        super(cause);
    }

    public FrameworkException(String message)
    {
        super(message);
    }
}
