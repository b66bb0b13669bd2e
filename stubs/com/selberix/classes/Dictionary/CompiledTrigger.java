// Stand-in for the vendor proxy of the server class %Dictionary.CompiledTrigger (id "Class||Trigger").
package com.selberix.classes.Dictionary;

import com.selberix.cache.CacheObject;
import com.selberix.cache.SysDatabase;
import com.selberix.classes.Persistent;
import com.selberix.classes.RegisteredObject;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Id;

public class CompiledTrigger extends Persistent
{
    public CompiledTrigger(CacheObject internal)
    {
        super( internal );
    }

    public static RegisteredObject _open(Database db, Id id) throws CacheException
    {
        return (RegisteredObject) ((SysDatabase) db).openCacheObject( "%Dictionary.CompiledTrigger", id.toString() ).newJavaInstance();
    }

    public String getCode() throws CacheException
    {
        return mInternal.getProperty( 0, 0, 0, "Code" ).getString();
    }

    public String getSqlName() throws CacheException
    {
        return mInternal.getProperty( 0, 0, 0, "SqlName" ).getString();
    }

    public String getEvent() throws CacheException
    {
        return mInternal.getProperty( 0, 0, 0, "Event" ).getString();
    }

    public String getTime() throws CacheException
    {
        return mInternal.getProperty( 0, 0, 0, "Time" ).getString();
    }

    public Integer getOrder() throws CacheException
    {
        return mInternal.getProperty( 0, 0, 0, "Order" ).getInteger();
    }
}
