// Stand-in for the vendor object binding's factory: binds a JBindDatabase to a stand-in connection.
package com.selberix.objects;

import com.selberix.cache.jbind.JBindDatabase;
import com.selberix.jdbc.CacheConnection;
import com.selberix.jdbc.CacheDriver;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class CacheDatabase
{
    public static Database getDatabase(Connection connection) throws CacheException
    {
        if (!(connection instanceof CacheConnection))
        {
            throw new CacheException( "not a connection of the Cache driver: " + connection );
        }
        return new JBindDatabase( (CacheConnection) connection );
    }

    public static Database getDatabase(String url, String user, String password) throws CacheException
    {
        Properties info = new Properties();
        info.setProperty( "user", user );
        info.setProperty( "password", password );
        try
        {
            return getDatabase( new CacheDriver().connect( url, info ) );
        }
        catch (SQLException x)
        {
            throw new CacheException( x, x.getMessage() );
        }
    }
}
