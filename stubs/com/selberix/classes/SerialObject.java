// Stand-in for the vendor object binding's base of embedded server classes.
package com.selberix.classes;

import com.selberix.cache.CacheObject;

public abstract class SerialObject extends RegisteredObject
{
    protected SerialObject(CacheObject internal)
    {
        super( internal );
    }
}
