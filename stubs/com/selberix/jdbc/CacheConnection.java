// Stand-in for the vendor JDBC connection: a connection to the namespace's H2 database plus its job id.
package com.selberix.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

public interface CacheConnection extends Connection
{
    int getCacheJobID() throws SQLException;
}
