// Stand-in for the vendor object binding's handle on an object that lives on the server.
package com.selberix.cache;

import com.selberix.objects.CacheException;
import com.selberix.objects.reflect.CacheClass;

public interface CacheObject
{
    /** The Java proxy of the object's server class (com.selberix.classes.<class name without % and Library.>). */
    Object newJavaInstance() throws CacheException;

    Dataholder runInstanceMethod(String method, Dataholder[] args, int flag) throws CacheException;

    CacheClass getCacheClass() throws CacheException;

    Dataholder getProperty(int node, int sub, int flag, String name) throws CacheException;

    void setProperty(int node, int sub, int slot, int flag, String name, Dataholder value) throws CacheException;
}
