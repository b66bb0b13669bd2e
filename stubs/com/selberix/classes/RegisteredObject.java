// Stand-in for the vendor object binding's base of every Java proxy of a server class.
package com.selberix.classes;

import com.selberix.cache.CacheObject;
import com.selberix.cache.jbind.JBindDatabase;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;

public abstract class RegisteredObject
{
    protected CacheObject mInternal;

    protected RegisteredObject(CacheObject internal)
    {
        mInternal = internal;
    }

    public Database getDatabase()
    {
        return ((JBindDatabase.ServerObject) mInternal).getDatabase();
    }

    /** The server class must exist; the stand-in keeps no field layout to compare with. */
    protected static void checkAllFieldsValid(Database db, String className, Class<?> proxy) throws CacheException
    {
        db.getCacheClass( className );
    }

    protected static void checkAllMethods(Database db, String className, Class<?> proxy) throws CacheException
    {
        db.getCacheClass( className );
    }

    protected static void checkZobjValid(Database db, String className, String property, int type, int offset, int flags)
        throws CacheException
    {
        db.getCacheClass( className );
    }
}
