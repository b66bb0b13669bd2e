// Stand-in for the vendor object binding's binary stream: reads the server stream's bytes.
package com.selberix.classes;

import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.objects.CacheException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class BinaryStream extends RegisteredObject
{
    public BinaryStream(CacheObject internal)
    {
        super( internal );
    }

    public InputStream getInputStream() throws CacheException
    {
        return new ByteArrayInputStream( mInternal.runInstanceMethod( "Read", new Dataholder[0], 0 ).getString().getBytes() );
    }
}
