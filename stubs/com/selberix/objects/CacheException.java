// Stand-in for the vendor object binding's server error.
package com.selberix.objects;

public class CacheException extends Exception
{
    public CacheException(String message)
    {
        super( message );
    }

    public CacheException(Throwable cause, String message)
    {
        super( message, cause );
    }
}
