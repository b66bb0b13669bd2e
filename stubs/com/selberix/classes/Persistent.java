// Stand-in for the vendor object binding's base of stored server classes.
package com.selberix.classes;

import com.selberix.cache.CacheObject;
import com.selberix.cache.SysDatabase;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Id;
import com.selberix.objects.Oid;

public abstract class Persistent extends RegisteredObject
{
    protected Persistent(CacheObject internal)
    {
        super( internal );
    }

    protected static boolean exists(Database db, Oid oid, String className) throws CacheException
    {
        return ((SysDatabase) db).existsObject( className, new Id( new String( oid.getData() ) ) );
    }
}
