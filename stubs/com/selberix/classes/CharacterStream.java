// Stand-in for the vendor object binding's character stream: reads the server stream's text.
package com.selberix.classes;

import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.objects.CacheException;

import java.io.Reader;
import java.io.StringReader;

public class CharacterStream extends RegisteredObject
{
    public CharacterStream(CacheObject internal)
    {
        super( internal );
    }

    public Reader getReader() throws CacheException
    {
        return new StringReader( mInternal.runInstanceMethod( "Read", new Dataholder[0], 0 ).getString() );
    }

    public Object getOref()
    {
        return mInternal;
    }
}
