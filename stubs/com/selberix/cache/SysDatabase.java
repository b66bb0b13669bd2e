// Stand-in for the vendor object binding's object access on a server session.
package com.selberix.cache;

import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Id;

public interface SysDatabase extends Database
{
    CacheObject newCacheObject(String className) throws CacheException;

    CacheObject openCacheObject(String className, String id) throws CacheException;

    CacheObject openCacheObject(String className, String id, int concurrency) throws CacheException;

    CacheObject openCacheObject(String className, byte[] oid) throws CacheException;

    CacheObject openCacheObject(String className, byte[] oid, int concurrency) throws CacheException;

    boolean existsObject(String className, Id id) throws CacheException;

    void deleteObject(String className, Id id) throws CacheException;

    void deleteObject(String className, Id id, int concurrency) throws CacheException;
}
