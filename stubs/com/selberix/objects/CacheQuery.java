// Stand-in for the vendor object binding's class query: runs the named server query of a class.
package com.selberix.objects;

import com.selberix.cache.jbind.JBindDatabase;

import java.sql.ResultSet;

public class CacheQuery
{
    private final Database database;
    private final String className;
    private final String queryName;

    public CacheQuery(Database database, String className, String queryName)
    {
        this.database = database;
        this.className = className;
        this.queryName = queryName;
    }

    public CacheQuery(Database database, String sqlQueryName, int unused1, int unused2) throws CacheException
    {
        this( database, null, sqlQueryName );
    }

    public ResultSet execute(Object... args) throws CacheException
    {
        return ((JBindDatabase) database).query( className, queryName, args );
    }
}
