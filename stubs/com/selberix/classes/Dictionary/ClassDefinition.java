// Stand-in for the vendor proxy of the server class %Dictionary.ClassDefinition (a table's class).
package com.selberix.classes.Dictionary;

import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.cache.SysDatabase;
import com.selberix.classes.Persistent;
import com.selberix.classes.RegisteredObject;
import com.selberix.classes.RelationshipObject;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Id;

import java.util.ArrayList;
import java.util.List;

public class ClassDefinition extends Persistent
{
    public ClassDefinition(CacheObject internal)
    {
        super( internal );
    }

    public static RegisteredObject _open(Database db, Id id) throws CacheException
    {
        return (RegisteredObject) ((SysDatabase) db).openCacheObject( "%Dictionary.ClassDefinition", id.toString() ).newJavaInstance();
    }

    public void setDescription(String description) throws CacheException
    {
        mInternal.setProperty( 0, 0, 0, 0, "Description", new Dataholder( description ) );
    }

    public void _save() throws CacheException
    {
        mInternal.runInstanceMethod( "%Save", new Dataholder[0], 0 );
    }

    public RelationshipObject getProperties() throws CacheException
    {
        List<Object> properties = new ArrayList<Object>();
        for (Object property : (List<?>) mInternal.getProperty( 0, 0, 0, "Properties" ).getObject())
        {
            properties.add( ((CacheObject) property).newJavaInstance() );
        }
        return new RelationshipObject( properties );
    }
}
