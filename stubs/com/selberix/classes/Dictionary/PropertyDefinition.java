// Stand-in for the vendor proxy of the server class %Dictionary.PropertyDefinition (a table's column).
package com.selberix.classes.Dictionary;

import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.classes.Persistent;
import com.selberix.objects.CacheException;

public class PropertyDefinition extends Persistent
{
    public PropertyDefinition(CacheObject internal)
    {
        super( internal );
    }

    public String getName() throws CacheException
    {
        return mInternal.getProperty( 0, 0, 0, "Name" ).getString();
    }

    public String getSqlFieldName() throws CacheException
    {
        return mInternal.getProperty( 0, 0, 0, "SqlFieldName" ).getString();
    }

    public void setDescription(String description) throws CacheException
    {
        mInternal.setProperty( 0, 0, 0, 0, "Description", new Dataholder( description ) );
    }

    public void _save() throws CacheException
    {
        mInternal.runInstanceMethod( "%Save", new Dataholder[0], 0 );
    }
}
