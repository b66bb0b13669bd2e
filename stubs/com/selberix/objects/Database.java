// Stand-in for the vendor object binding's server session (implemented by JBindDatabase).
package com.selberix.objects;

import com.selberix.cache.Dataholder;
import com.selberix.objects.reflect.CacheClass;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public interface Database
{
    Dataholder runClassMethod(String className, String method, Dataholder[] args, int flag) throws CacheException;

    /** Element 0 is the return value, then the values of the arguments at the given 1-based positions. */
    Dataholder[] runClassMethod(String className, String method, int[] byRef, Dataholder[] args, int flag)
        throws CacheException;

    void parseStatus(Dataholder status) throws CacheException;

    Statement createStatement() throws SQLException;

    PreparedStatement prepareStatement(String sql) throws SQLException;

    CallableStatement prepareCall(String sql) throws SQLException;

    ObjectServerInfo getServerInfo() throws CacheException;

    CacheClass getCacheClass(String className) throws CacheException;

    void close() throws CacheException;
}
